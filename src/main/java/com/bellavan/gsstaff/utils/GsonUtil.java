/*
 * Converts between objects and JSON through one shared Gson. BeanToJson followed by GsonToBean
 * retypes an untyped reply, as NoticeFragment does with an array.
 */
package com.bellavan.gsstaff.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static JSONObject BeanToJsonObject(Object bean) {
        try {
            return new JSONObject(gson.toJson(bean));
        } catch (JSONException e) {
            // Wraps the checked JSONException so callers need not catch it.
            throw new IllegalArgumentException(e);
        }
    }

    public static String BeanToJson(Object bean) {
        return gson.toJson(bean);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
