/*
 * Carries one App next to the inherited ResultJson fields and is also the base of the app update
 * result; the setter chains.
 */
package com.gartemex.security.sdk.model;

import com.gartemex.security.model.App;
import com.gartemex.security.util.ResultJson;

/**
 * 注册应用结果
 */
public class CreateAppResultJson extends ResultJson {

    private App app;

    public App getApp() {
        return app;
    }

    public CreateAppResultJson setApp(App app) {
        this.app = app;
        return this;
    }
}
