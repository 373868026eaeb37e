/*
 * Mutable bean for a role holding id, name and tenant id; setters return this. tenantId is a Long,
 * so a role whose tenant was never set holds null, not 0.
 */
package com.gartemex.security.model;

/**
 * 角色, held by one tenant.
 */
public class Role {

    private Long id;

    private String name;

    private Long tenantId;

    public Long getId() {
        return id;
    }

    public Role setId(Long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public Role setName(String name) {
        this.name = name;
        return this;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public Role setTenantId(Long tenantId) {
        this.tenantId = tenantId;
        return this;
    }
}
