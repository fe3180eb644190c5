/*
 * Holds one shared Gson configured with NullStringToEmptyAdapterFactory and wraps its toJson and
 * fromJson.
 */
package com.elromex.tspcarsupervise.utils;

import com.elromex.tspcarsupervise.utils.gson.NullStringToEmptyAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {

    public static Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();

    public static String toJson(Object object) {
        // gson is public and reassignable, so both helpers return null instead of throwing if it
        // has been set to null.
        if (null != gson) {
            return gson.toJson(object);
        }
        return null;
    }

    public static <T> T fromJson(String jsonStr, Class<T> clx) {
        if (null != gson) {
            return gson.fromJson(jsonStr, clx);
        }
        return null;
    }

}
