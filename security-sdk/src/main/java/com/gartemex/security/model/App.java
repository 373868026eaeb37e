/*
 * Mutable bean holding an application's id and name; each setter returns this, so calls can be
 * chained.
 */
package com.gartemex.security.model;

/**
 * 应用
 */
public class App {

    private Long id;

    private String name;

    public Long getId() {
        return id;
    }

    public App setId(Long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public App setName(String name) {
        this.name = name;
        return this;
    }
}
