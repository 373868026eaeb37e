/*
 * Carries the extended permission added to a user alongside the inherited ResultJson status
 * fields, and the setter returns this so construction can be chained.
 */
package com.gartemex.security.sdk.model;

import com.gartemex.security.model.UserExtPermission;
import com.gartemex.security.util.ResultJson;

/**
 * 拓展权限结果
 */
public class AddExtPermissionResultJson extends ResultJson {

    private UserExtPermission extPermission;

    public UserExtPermission getExtPermission() {
        return extPermission;
    }

    public AddExtPermissionResultJson setExtPermission(UserExtPermission extPermission) {
        this.extPermission = extPermission;
        return this;
    }
}
