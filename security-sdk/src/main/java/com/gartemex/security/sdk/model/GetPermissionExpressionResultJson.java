/*
 * Carries a list of permission expression strings next to the inherited ResultJson fields; the
 * list is stored by reference and the setter returns this for chaining.
 */
package com.gartemex.security.sdk.model;

import com.gartemex.security.util.ResultJson;

import java.util.List;

/**
 * 获取权限表达式的返回对象
 */
public class GetPermissionExpressionResultJson extends ResultJson {

    private List<String> expressions;

    public List<String> getExpressions() {
        return expressions;
    }

    public GetPermissionExpressionResultJson setExpressions(List<String> expressions) {
        this.expressions = expressions;
        return this;
    }
}
