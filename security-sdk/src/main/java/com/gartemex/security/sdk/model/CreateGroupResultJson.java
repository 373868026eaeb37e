/*
 * Carries one Group next to the inherited ResultJson fields; setGroup stores the reference as
 * given and returns this for chaining.
 */
package com.gartemex.security.sdk.model;

import com.gartemex.security.model.Group;
import com.gartemex.security.util.ResultJson;

/**
 * 用户组返回对象
 */
public class CreateGroupResultJson extends ResultJson {

    private Group group;

    public Group getGroup() {
        return group;
    }

    public CreateGroupResultJson setGroup(Group group) {
        this.group = group;
        return this;
    }
}
