/*
 * Carries the Permission produced by a create call next to the inherited ResultJson fields;
 * setPermission stores the reference unchanged and returns this so calls chain.
 */
package com.gartemex.security.sdk.model;

import com.gartemex.security.model.Permission;
import com.gartemex.security.util.ResultJson;

/**
 * 创建权限的结果
 */
public class CreatePermissionResultJson extends ResultJson {

    private Permission permission;

    public Permission getPermission() {
        return permission;
    }

    public CreatePermissionResultJson setPermission(Permission permission) {
        this.permission = permission;
        return this;
    }
}
