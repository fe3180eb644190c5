/*
 * Filters repeated clicks before handing them to onMultiClick: a click on a different view id
 * always passes, while repeats on the same id pass only after more than MIN_CLICK_DELAY_TIME
 * milliseconds.
 */
package com.elromex.tspcarsupervise.utils;

import android.view.View;

import java.util.Calendar;

/**
 * 方式1：不囿于时间和View，只过滤两次都操作的是同一个View
 * 方式2：设置默认的时间间隔
 */
public abstract class ClickDebounceListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime = 0;
    private int id = -1;

    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        int vId = view.getId();
        // Example on one view: a click at 0 ms passes, 500 ms is dropped, 1200 ms passes; exactly
        // 1000 ms after the last passed click is still dropped.
        if (id != vId) {
            id = vId;
            lastClickTime = currentTime;
            onMultiClick(view);
        } else if (currentTime - lastClickTime > ClickDebounceListener.MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(view);
        }
    }

    public abstract void onMultiClick(View view);
}
