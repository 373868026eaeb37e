/*
 * Holds a page of User items as a nested PageResultJson field, so the page's own status fields sit
 * inside rather than being merged here; the setter chains.
 */
package com.gartemex.security.sdk.model;

import com.gartemex.security.model.User;
import com.gartemex.security.util.ResultJson;

/**
 * 用户组结果
 */
public class GetGroupUserPageResultJson extends ResultJson {

    private PageResultJson<User> pageResult;

    public PageResultJson<User> getPageResult() {
        return pageResult;
    }

    public GetGroupUserPageResultJson setPageResult(PageResultJson<User> pageResult) {
        this.pageResult = pageResult;
        return this;
    }
}
