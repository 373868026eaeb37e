package com.gartemex.security.sdk.model;

/**
 * 更新应用结果
 */
public class UpdateAppResultJson extends CreateAppResultJson {
}
