package com.elromex.tspcarsupervise.utils.log;

import android.os.Build;

import timber.log.Timber;

/**
 * A debug tree whose tags show file, method and line number.
 */
public final class DebugLoggerTree extends Timber.DebugTree {
    private static final int MAX_TAG_LENGTH = 23;

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        String tag = "(" + element.getFileName() + "." + element.getMethodName() + ":" + element.getLineNumber() + ")";
        // Tag length limit was removed in API 26.
        if (tag.length() <= MAX_TAG_LENGTH || Build.VERSION.SDK_INT >= 26) {
            return tag;
        }
        // Before API 26, a 30-character tag keeps only its first 23 characters, so the line-number
        // end is lost.
        return tag.substring(0, MAX_TAG_LENGTH);
    }
}
