/*
 * Converts objects to JSON and back through one shared Gson; the Type overloads keep the generic
 * element types that a plain class loses.
 */
package com.cyvofen.client.business.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class GsonSerializer {
    private static final Gson GSON = new Gson();

    private GsonSerializer() {
    }

    public static String writeToJson(Object o) {
        return GSON.toJson(o);
    }

    public static String writeToJson(Object o, Type type) {
        return GSON.toJson(o, type);
    }

    public static Object readFromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
