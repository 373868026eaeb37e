/*
 * Mutable bean for a user group holding id, name and tenant id. Each setter returns this, as in
 * new Group().setName("staff").setTenantId(tenantId).
 */
package com.gartemex.security.model;

/**
 * 用户组, held by one tenant.
 */
public class Group {

    private Long id;

    private String name;

    private Long tenantId;

    public Long getId() {
        return id;
    }

    public Group setId(Long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public Group setName(String name) {
        this.name = name;
        return this;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public Group setTenantId(Long tenantId) {
        this.tenantId = tenantId;
        return this;
    }
}
