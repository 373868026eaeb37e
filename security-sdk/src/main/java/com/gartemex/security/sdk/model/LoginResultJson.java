/*
 * Login result holding the tenant ID, user ID, user name and token next to the inherited
 * ResultJson status fields. Each setter returns this, so a response can be filled in one chained
 * expression; the IDs are boxed Long, so they stay null until set rather than defaulting to zero.
 */
package com.gartemex.security.sdk.model;

import com.gartemex.security.util.ResultJson;

/**
 * 登录认证结果
 */
public class LoginResultJson extends ResultJson {

    /**
     * 租户ID
     */
    private Long tenantId;

    /**
     * 用户ID
     */
    private Long userId;

    /**
     * 用户名称
     */
    private String userName;

    /**
     * 登录令牌
     */
    private String token;


    public Long getTenantId() {
        return tenantId;
    }

    public LoginResultJson setTenantId(Long tenantId) {
        this.tenantId = tenantId;
        return this;
    }

    public Long getUserId() {
        return userId;
    }

    public LoginResultJson setUserId(Long userId) {
        this.userId = userId;
        return this;
    }


    public String getUserName() {
        return userName;
    }

    public LoginResultJson setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getToken() {
        return token;
    }

    public LoginResultJson setToken(String token) {
        this.token = token;
        return this;
    }
}
