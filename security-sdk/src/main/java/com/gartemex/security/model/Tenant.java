/*
 * Mutable bean for a tenant holding a Long id and a name; setters return this, so they chain.
 */
package com.gartemex.security.model;

/**
 * 租户
 */
public class Tenant {

    private Long id;

    private String name;

    public Long getId() {
        return id;
    }

    public Tenant setId(Long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public Tenant setName(String name) {
        this.name = name;
        return this;
    }
}
