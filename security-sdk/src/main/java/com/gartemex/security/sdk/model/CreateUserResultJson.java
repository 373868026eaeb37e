/*
 * Carries one User next to the inherited ResultJson fields and is the base of the user lookup
 * result; setUser returns this.
 */
package com.gartemex.security.sdk.model;

import com.gartemex.security.model.User;
import com.gartemex.security.util.ResultJson;

/**
 * 创建用户或获取用户返回对象
 */
public class CreateUserResultJson extends ResultJson {

    private User user;

    public User getUser() {
        return user;
    }

    public CreateUserResultJson setUser(User user) {
        this.user = user;
        return this;
    }
}
