/*
 * Converts objects to JSON text and back with one shared Gson; reading takes a TypeToken so
 * generic types such as lists come back fully typed.
 */
package com.cn21.ecloud.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 用Gson把对象存成JSON文本，或按类型读回
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * 文本为空时返回null
     */
    public static Object fromJson(String json, TypeToken<?> typeToken) {
        if (json == null || json.length() == 0) {
            return null;
        }
        return GSON.fromJson(json, typeToken.getType());
    }
}
