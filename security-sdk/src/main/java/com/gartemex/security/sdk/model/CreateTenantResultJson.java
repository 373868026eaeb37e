/*
 * Carries one Tenant next to the inherited ResultJson fields and serves as the base of the tenant
 * lookup result; the setter returns this.
 */
package com.gartemex.security.sdk.model;

import com.gartemex.security.model.Tenant;
import com.gartemex.security.util.ResultJson;

/**
 * 租户结果
 */
public class CreateTenantResultJson extends ResultJson {

    private Tenant tenant;

    public Tenant getTenant() {
        return tenant;
    }

    public CreateTenantResultJson setTenant(Tenant tenant) {
        this.tenant = tenant;
        return this;
    }
}
