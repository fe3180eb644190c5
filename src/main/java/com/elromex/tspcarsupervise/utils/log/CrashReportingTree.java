package com.elromex.tspcarsupervise.utils.log;

import android.os.Build;

import java.util.concurrent.Future;

import timber.log.Timber;

/**
 * Timber tree that forwards priority, tag and message to FakeCrashLibrary. The throwable argument is
 * not passed on.
 */
public class CrashReportingTree extends Timber.DebugTree {
    /**
     * Logcat rejects tags longer than 23 characters before API 26.
     */
    private static final int MAX_TAG_LENGTH = 23;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {

        }
    };
    private Future logFuture;

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        String tag = "(" + element.getFileName() + "." + element.getMethodName() + ":" + element.getLineNumber() + ")";
        // Tag length limit was removed in API 26.
        if (tag.length() <= MAX_TAG_LENGTH || Build.VERSION.SDK_INT >= 26) {
            return tag;
        }
        // For example, "(MainActivity.java.onCreate:42)" has 31 characters and becomes its first
        // 23, which drops the line number and the closing parenthesis.
        return tag.substring(0, MAX_TAG_LENGTH);
    }


    @Override
    protected void log(int priority, String tag, String message, Throwable t) {

        FakeCrashLibrary.log(priority, tag, message);
    }

    /**
     * 以调用者的文件名、方法名和行号生成日志标签
     */
    public static String getTag() {
        // The fixed depth 4 assumes a specific call chain. Adding a wrapper between the caller and
        // getTag shifts which frame is named.
        StackTraceElement element = Thread.currentThread().getStackTrace()[4];
        String className = element.getFileName() + "." + element.getMethodName() + ":" + element.getLineNumber();
        String tag = "(" + className + ")";
        // Tag length limit was removed in API 26.
        if (tag.length() <= MAX_TAG_LENGTH || Build.VERSION.SDK_INT >= 26) {
            return tag;
        }
        return tag.substring(0, MAX_TAG_LENGTH);
    }
}
