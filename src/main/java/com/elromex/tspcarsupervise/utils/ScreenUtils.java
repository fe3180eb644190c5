/*
 * Reads the default display's size in pixels through the application's WindowManager, filling a
 * new DisplayMetrics on each call.
 */
package com.elromex.tspcarsupervise.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.elromex.tspcarsupervise.base.BaseApplication;

public class ScreenUtils {

	public static int getScreenWidth() {
        WindowManager winMgr= (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics const_dm=new DisplayMetrics();
        // widthPixels and heightPixels are physical pixels, not density-independent units.
        winMgr.getDefaultDisplay().getMetrics(const_dm);
        int screen_width=const_dm.widthPixels;
        return screen_width;
    }

    public static int getScreenHeight() {
        WindowManager winMgr= (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics const_dm=new DisplayMetrics();
        winMgr.getDefaultDisplay().getMetrics(const_dm);
        int screen_width=const_dm.heightPixels;
        return screen_width;
    }
}
