/*
 * Holds a page of Group items as a nested PageResultJson field, separate from the outer ResultJson
 * status; the setter stores the page as given and returns this.
 */
package com.gartemex.security.sdk.model;

import com.gartemex.security.model.Group;
import com.gartemex.security.util.ResultJson;

/**
 * 返回租户下所有的用户组对象
 */
public class GetTenantGroupPageResultJson extends ResultJson {

    private PageResultJson<Group> pageResult;

    public PageResultJson<Group> getPageResult() {
        return pageResult;
    }

    public GetTenantGroupPageResultJson setPageResult(PageResultJson<Group> pageResult) {
        this.pageResult = pageResult;
        return this;
    }
}
