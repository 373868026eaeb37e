/*
 * Mutable bean for a permission holding id, display name and expression, each set through a setter
 * that returns this. Name and expression are independent strings, and the bean keeps no link
 * between them.
 */
package com.gartemex.security.model;

/**
 * 权限; expression is what a permission check compares, such as /orders:get.
 */
public class Permission {

    private Long id;

    private String name;

    private String expression;

    public Long getId() {
        return id;
    }

    public Permission setId(Long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public Permission setName(String name) {
        this.name = name;
        return this;
    }

    public String getExpression() {
        return expression;
    }

    public Permission setExpression(String expression) {
        this.expression = expression;
        return this;
    }
}
