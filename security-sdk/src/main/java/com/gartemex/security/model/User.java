/*
 * Mutable bean for a user holding id, name and tenant id, each a reference that stays null until
 * set. Setters return this, so a User can be built in one expression.
 */
package com.gartemex.security.model;

/**
 * 用户; tenantId is the tenant it belongs to.
 */
public class User {

    private Long id;

    private String name;

    private Long tenantId;

    public Long getId() {
        return id;
    }

    public User setId(Long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public User setName(String name) {
        this.name = name;
        return this;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public User setTenantId(Long tenantId) {
        this.tenantId = tenantId;
        return this;
    }
}
