/*
 * When the process starts, it publishes itself through several static context fields and creates
 * the shared activity stack. It then sets up xUtils, logging and the list footer, and registers
 * itself for activity lifecycle callbacks. Of those callbacks, only started and stopped do work,
 * moving d up and down.
 */
package com.elromex.tspcarsupervise.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.utils.log.DebugLoggerTree;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import org.xutils.DbManager;
import org.xutils.x;

import java.util.Stack;

import app.device.CommonUtils;
import app.device.ContextHolder;
import timber.log.Timber;

/**
 * Sets up the libraries and the shared contexts, and counts the started screens in d.
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public static Application instance;
    public static Context app;
    public static Context context;
    /** Number of started screens: above zero while the app is in the foreground. */
    public static int d;

    private static BaseApplication application;

    public DbManager.DaoConfig daoConfig;

    public static BaseApplication getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so the static accessor and context fields are ready before any screen is
        // created.
        application = this;
        instance = this;
        app = this;
        context = this;
        ApiClient.context = this;
        ContextHolder.context = this;
        ToastUtils.appContext = this;
        // A new empty stack for each process; screens based on NiubActivity add themselves to it
        // and remove themselves from it.
        CommonUtils.activityStack = new Stack();
        x.Ext.init(this);
        // Database file supervise.db at schema version 1; only the config is built here.
        daoConfig = new DbManager.DaoConfig().setDbName("supervise.db").setDbVersion(1);
        Timber.plant(new DebugLoggerTree());
        registerActivityLifecycleCallbacks(this);
        // the lists' load-more footer, as app.base.ComponentFactory (left out with its ExoPlayer parts) makes it
        SmartRefreshLayout.setDefaultRefreshFooterCreator((c, layout) -> new ClassicsFooter(c).setSpinnerStyle(SpinnerStyle.Translate));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // When screen A opens B, B starts before A stops, so d goes 1, 2, 1 and does not drop to
        // zero in between.
        d++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        d--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
