/*
 * Mutable bean tying an expression to a user only through the numeric userId, not through a User
 * object. Setters return this, and every field stays null until set.
 */
package com.gartemex.security.model;

/**
 * 用户拓展权限: one more expression granted to one user.
 */
public class UserExtPermission {

    private Long id;

    private Long userId;

    private String expression;

    public Long getId() {
        return id;
    }

    public UserExtPermission setId(Long id) {
        this.id = id;
        return this;
    }

    public Long getUserId() {
        return userId;
    }

    public UserExtPermission setUserId(Long userId) {
        this.userId = userId;
        return this;
    }

    public String getExpression() {
        return expression;
    }

    public UserExtPermission setExpression(String expression) {
        this.expression = expression;
        return this;
    }
}
