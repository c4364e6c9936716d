/*
 * Uses one shared Gson for both directions. parseString also returns null for null or empty text,
 * which Gson itself maps to null; only JsonSyntaxException is caught.
 */
package com.dravenix.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gson 序列化与解析
 */
public class MJsonUtils {

    private static final Gson sGson = new Gson();

    public static String toString(Object object) {
        return sGson.toJson(object);
    }

    /**
     * 文本不是合法 JSON 时返回 null
     */
    public static <T> T parseString(String json, Class<T> clazz) {
        try {
            return sGson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
