/*
 * Caches SharedPreferences wrappers in a static map keyed by name; getInstance always returns the
 * one for the private file login_info.
 */
package com.elromex.tspcarsupervise.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.device.ContextHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LoginPreferences {

    public static Map<String, LoginPreferences> instances  = new HashMap<>();

    public SharedPreferences preferences;

    public LoginPreferences(String name) {
        Context context = ContextHolder.context;
        // ContextHolder.context must be set before the first instance is built, or this throws
        // NullPointerException.
        Objects.requireNonNull(context, "should be initialized in application");
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static LoginPreferences getInstance(){
        String name= AppConstants.prefsName;
        // The wrapper is created on the first call, and later calls reuse the cached one.
        LoginPreferences instance = instances.get("login_info");
        if (instance == null) {
            instance = new LoginPreferences("login_info");
            instances.put("login_info", instance);
        }
        return instance;
    }
}
