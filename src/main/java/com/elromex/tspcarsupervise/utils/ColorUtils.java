/*
 * Resolves a colour resource to its packed ARGB value through the application context held by
 * BaseApplication, so callers need no Context of their own.
 */
package com.elromex.tspcarsupervise.utils;

import androidx.core.content.ContextCompat;

import com.elromex.tspcarsupervise.base.BaseApplication;

public class ColorUtils {

    /** The colour of a colour resource. */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApplication.context, colorRes);
    }
}
