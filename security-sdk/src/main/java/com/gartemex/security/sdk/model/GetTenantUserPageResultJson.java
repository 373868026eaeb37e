package com.gartemex.security.sdk.model;

import com.gartemex.security.model.User;
import com.gartemex.security.util.ResultJson;

/**
 * 返回租户下用户分页列表结果集
 */
public class GetTenantUserPageResultJson extends ResultJson {

    private PageResultJson<User> pageResult;

    public PageResultJson<User> getPageResult() {
        return pageResult;
    }

    /**
     * Returns this for chaining. The page contains User items belonging to one tenant.
     */
    public GetTenantUserPageResultJson setPageResult(PageResultJson<User> pageResult) {
        this.pageResult = pageResult;
        return this;
    }
}
