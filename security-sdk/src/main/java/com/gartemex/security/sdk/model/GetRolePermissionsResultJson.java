/*
 * Carries the Permission list belonging to a role next to the inherited ResultJson fields;
 * setPermissions keeps the given list reference without copying and returns this for chaining.
 */
package com.gartemex.security.sdk.model;

import com.gartemex.security.model.Permission;
import com.gartemex.security.util.ResultJson;

import java.util.List;

/**
 * 获取角色权限结果
 */
public class GetRolePermissionsResultJson extends ResultJson {

    private List<Permission> permissions;

    public List<Permission> getPermissions() {
        return permissions;
    }

    public GetRolePermissionsResultJson setPermissions(List<Permission> permissions) {
        this.permissions = permissions;
        return this;
    }
}
