/*
 * Carries the list of registered apps next to the inherited ResultJson fields, storing the given
 * list reference as is; setApps returns this.
 */
package com.gartemex.security.sdk.model;

import com.gartemex.security.model.App;
import com.gartemex.security.util.ResultJson;

import java.util.List;

/**
 * 应用列表
 */
public class AppList extends ResultJson {

    private List<App> apps;

    public List<App> getApps() {
        return apps;
    }

    public AppList setApps(List<App> apps) {
        this.apps = apps;
        return this;
    }
}
