/*
 * Holds the string keys for stored preferences, the build switches and the folder paths used
 * across the app. Each folder path is worked out once, when the class initialises, by calling
 * FileUtils.getExternalDirPath with its folder name.
 */
package com.elromex.tspcarsupervise.utils;

/**
 * Keys, switches and the app's folders (under its external files directory).
 */
public class AppConstants {

    public static final String TAG = "TSP";
    public static final String PREFS_NAME = "login_info";
    /**
     * SP_NAME and prefsName hold the same string as PREFS_NAME, so all three name the one
     * preference file.
     */
    public static final String SP_NAME = PREFS_NAME;
    public static final String prefsName = PREFS_NAME;
    public static final String SP_LOGIN = "user_uid";
    public static final String UNAME = "uname";
    public static final String COMPANY = "company";
    public static final String value = "tureName";
    public static final String TASK_TITLE = "移动业务审批";

    public static final boolean isProd = true;
    /**
     * ENABLED just follows isProd, so changing isProd changes both.
     */
    public static final boolean ENABLED = isProd;
    public static final boolean debugMode = false;
    public static final boolean logDisabled = false;

    /**
     * These paths are computed when the class initialises. Reading a literal constant such as TAG
     * is inlined at compile time and does not trigger that initialisation.
     */
    public static final String baseDir = FileUtils.getExternalDirPath("");
    public static final String appDir = FileUtils.getExternalDirPath("app");
    public static final String cacheDir = FileUtils.getExternalDirPath("cache");
    public static final String rootDir = FileUtils.getExternalDirPath("bluetooth");
    public static final String picRootDir = FileUtils.getExternalDirPath("picture");
    public static final String videoDir = FileUtils.getExternalDirPath("video");
    /**
     * Only imageDir has a trailing slash, so a file name can be appended to it directly; the other
     * paths need a separator first.
     */
    public static final String imageDir = FileUtils.getExternalDirPath("image") + "/";
    public static final String TEMP_DIR = FileUtils.getExternalDirPath("temp");
    public static final String DEALERS_KEY = FileUtils.getExternalDirPath("dealers");
}
