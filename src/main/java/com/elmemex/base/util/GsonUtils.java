/*
 * Converts objects to and from JSON with one shared Gson; the Class argument cannot carry generic
 * types.
 */
package com.elmemex.base.util;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T parseObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String parseToJsonString(Object object) {
        return gson.toJson(object);
    }
}
