/*
 * Parses JSON text into a given class with one shared Gson.
 */
package com.elterex.ztdl.android.util;

import com.google.gson.Gson;

/**
 * Parses WebSocket payloads.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson2(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
