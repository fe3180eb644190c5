package com.elromex.tspcarsupervise.utils;

import android.app.Activity;

/**
 * Tints the status bar of a screen with color.
 */
public class TitleBarHelper {

    public int color;

    private final Activity activity;

    public TitleBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void apply() {
        activity.getWindow().setStatusBarColor(color);
    }
}
