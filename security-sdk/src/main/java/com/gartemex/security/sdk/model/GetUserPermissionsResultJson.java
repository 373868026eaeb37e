/*
 * Carries a user's Permission list next to the inherited ResultJson fields; setPermissions stores
 * the given list reference without copying it and returns this, so construction can be chained.
 */
package com.gartemex.security.sdk.model;

import com.gartemex.security.model.Permission;
import com.gartemex.security.util.ResultJson;

import java.util.List;

/**
 * 获取用户权限返回对象
 */
public class GetUserPermissionsResultJson extends ResultJson {

    private List<Permission> permissions;

    public List<Permission> getPermissions() {
        return permissions;
    }

    public GetUserPermissionsResultJson setPermissions(List<Permission> permissions) {
        this.permissions = permissions;
        return this;
    }
}
