/*
 * Holds a page of Role items as a nested PageResultJson field, separate from the outer ResultJson
 * status; the setter stores the page as given and returns this.
 */
package com.gartemex.security.sdk.model;

import com.gartemex.security.model.Role;
import com.gartemex.security.util.ResultJson;

/**
 * 租户下的角色结果列表
 */
public class GetTenantRolePageResultJson extends ResultJson {

    private PageResultJson<Role> pageResult;

    public PageResultJson<Role> getPageResult() {
        return pageResult;
    }

    public GetTenantRolePageResultJson setPageResult(PageResultJson<Role> pageResult) {
        this.pageResult = pageResult;
        return this;
    }
}
