/*
 * Holds one eagerly created singleton with a single Gson instance, and converts JSON text or bytes
 * into objects of a given class or Type. Bytes are decoded with the platform default charset
 * before parsing. parseList reads the text as a JSON array and converts each element in turn. On
 * any error it returns the elements converted so far.
 */
package com.cynetor.common.date;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    private static JsonUtil instance = new JsonUtil();
    private Gson gson = new Gson();

    private JsonUtil() {

    }

    public static JsonUtil getInstance() {
        return instance;
    }

    public <T> T fromBytes(byte[] bytes, Class<T> clazz) {

        String jsonString = new String(bytes);

        return fromJson(jsonString, clazz);
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    @Deprecated
    public <T> List<T> fromJsonList(String json, Class<T> clazz) {
        // Builds the parameterized List<clazz> type at runtime, so Gson creates clazz elements
        // rather than generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }


    public <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> beans = new ArrayList<>();
        // json 是符合规范的 json 字符串

        try {
            // A top level that is not an array throws IllegalStateException here, which is caught
            // and yields an empty list.
            JsonArray jsonElements = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement jsonElement : jsonElements) {
                T bean = gson.fromJson(jsonElement, clazz);
                beans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // json 不符合规范，可以回调处理
        }
        return beans;
    }


    public <T> T fromJsonType(String json, Type typeOfT) {

        return gson.fromJson(json, typeOfT);
    }
}
