/*
 * Carries a user's Role list next to the inherited ResultJson fields; the list is stored by
 * reference and setRoles returns this.
 */
package com.gartemex.security.sdk.model;

import com.gartemex.security.model.Role;
import com.gartemex.security.util.ResultJson;

import java.util.List;

/**
 * 角色返回值
 */
public class GetUserRolesResultJson extends ResultJson {

    private List<Role> roles;

    public List<Role> getRoles() {
        return roles;
    }

    public GetUserRolesResultJson setRoles(List<Role> roles) {
        this.roles = roles;
        return this;
    }
}
