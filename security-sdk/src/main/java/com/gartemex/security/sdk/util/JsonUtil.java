package com.gartemex.security.sdk.util;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * JSON转换工具
 */
public class JsonUtil {

    /**
     * Converts each element of the array into itemClass, keeping the array's order.
     */
    public static <T> List<T> jsonArrayToList(JSONArray array, Class<T> itemClass) {
        return array.toJavaList(itemClass);
    }
}
