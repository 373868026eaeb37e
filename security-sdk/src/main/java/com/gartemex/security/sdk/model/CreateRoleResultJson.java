/*
 * Carries one Role next to the inherited ResultJson fields; setRole stores the given reference and
 * returns this for chained construction.
 */
package com.gartemex.security.sdk.model;

import com.gartemex.security.model.Role;
import com.gartemex.security.util.ResultJson;

/**
 * 角色的返回对象
 */
public class CreateRoleResultJson extends ResultJson {

    private Role role;

    public Role getRole() {
        return role;
    }

    public CreateRoleResultJson setRole(Role role) {
        this.role = role;
        return this;
    }
}
