package com.gartemex.security.sdk.model;

/**
 * 获取用户返回值
 */
public class GetUserResultJson extends CreateUserResultJson {
}
