package com.gartemex.security.sdk.model;

import com.gartemex.security.model.Tenant;
import com.gartemex.security.util.ResultJson;

/**
 * 返回租户下用户分页列表结果集
 */
public class GetTenantUserPageResultJson extends ResultJson {

    private PageResultJson<Tenant> pageResult;

    public PageResultJson<Tenant> getPageResult() {
        return pageResult;
    }

    /**
     * Returns this for chaining. The page's item type is declared as Tenant here.
     */
    public GetTenantUserPageResultJson setPageResult(PageResultJson<Tenant> pageResult) {
        this.pageResult = pageResult;
        return this;
    }
}
