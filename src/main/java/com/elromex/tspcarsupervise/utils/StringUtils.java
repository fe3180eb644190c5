/*
 * Most methods are aliases of one EmptyUtils check, and isNotEmpty and isValid negate it; the
 * others are a digits-only test and a network check that needs a Context.
 */
package com.elromex.tspcarsupervise.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Emptiness checks used across the screens: null, an empty text, collection or map, or an empty
 * array count as empty.
 */
public class StringUtils {

    public static boolean isEmpty(Object value) {
        return EmptyUtils.isEmpty(value);
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    public static boolean isEmpty2(Object value) {
        return isEmpty(value);
    }

    public static boolean isMissing(Object value) {
        return isEmpty(value);
    }

    public static boolean isAddressMissing(Object value) {
        return isEmpty(value);
    }

    public static boolean isValid(Object value) {
        return !isEmpty(value);
    }

    /**
     * The whole string must be ASCII digits, at least one: "0042" is true, while "" and "12a" are
     * false. Null is false without calling matches.
     */
    public static boolean isNumeric(String value) {
        return value != null && value.matches("[0-9]+");
    }

    public static boolean isNetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
