package com.elromex.tspcarsupervise.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.device.CommonUtils;

/**
 * Root of the app's screens: keeps each live screen on CommonUtils.activityStack, which
 * getTopActivity and finishActivityOfClass read.
 */
public class NiubActivity extends AppCompatActivity {

    /** Set when the user confirms leaving the app from the main screen. */
    public static boolean sCleanupDisabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.activityStack.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtils.activityStack.remove(this);
    }
}
