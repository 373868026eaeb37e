package com.gartemex.security.sdk.model;

/**
 * 获取租户信息返回值
 */
public class GetTenantResultJson extends CreateTenantResultJson {
}
