/*
 * Shared constants, including intent extra keys, folder paths built once at class load through
 * FileUtils.getSystemFilePath, keys for stored login info, and user type codes held as strings.
 */
package com.elromex.tspcarsupervise.utils;

/**
 * 常量库
 */

public class Constants {
    public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";
    public static final String EXTRA_IMAGE_LIST = "image_list";
    public static final String TASK_FOLDER_PATH = FileUtils.getSystemFilePath("任务");
    public static final String DECLARE_FOLDER_PATH = FileUtils.getSystemFilePath("故障申报");
    /**
     * Appends a sub-folder to TASK_FOLDER_PATH, which must already be set. Static fields
     * initialise in textual order, and it is declared above.
     */
    public static final String WAIT_FULFILL_TASK_FOLDER_PATH = TASK_FOLDER_PATH+"/待完成任务/";
    //任务路径
    public static final String COMPLETED_TASK_FOLDER_PATH = TASK_FOLDER_PATH+"/已完成任务/";
    public static final String SUPERVISOR = FileUtils.getSystemFilePath("supervisor");
    public static final String DEALERS = FileUtils.getSystemFilePath("dealers");



    public static String LOGIN_INFO_NAME = "login_info";  //登录信息本地存储文件名
    public static String UTYPE = "utype";
    public static String USER_UID = "user_uid";
    public static String USER_NAME = "uname";
    public static String USER_TRUE_NAME = "tureName";
    public static String USER_PWD = "upwd";
    public static String USER_PWD_STATE = "state";
    public static String USER_AREA = "area";
    public static String USER_COMPANY = "company";
    public static String USER_PHONE = "phone";
    public static String USER_IS_BRANCH_WAREHOUSE = "user_is_branch_warehouse";

    /**
     * User type codes are compared as strings, for example "3" for supervisor, while admin is "0".
     */
    public static String UTYPE_DRIVER = "1";
    public static String UTYPE_DISPATCHER = "2";
    public static String UTYPE_SUPERVISOR = "3";
    public static String UTYPE_DEALER = "4";
    public static String UTYPE_MANAGER = "5";
    public static String UTYPE_DEALER2 = "6";
    public static String UTYPE_CARRIERS= "7";
    public static String UTYPE_ADMIN = "0";
    /**
     * A plain static boolean, so it stays false until some code sets it.
     */
    public static boolean netState;

}
