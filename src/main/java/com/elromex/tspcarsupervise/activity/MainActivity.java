/*
 * Shows the home grid of menu cards and routes each tap to a screen, with the set and order of
 * cards chosen in onCreate from the stored "utype" preference. onCreate builds menuItems and hands
 * that same list to MenuGridAdapter. onItemClick later looks a card up by grid position and
 * matches its title to pick the target activity. onCreate also requests runtime permissions,
 * registers a JPush alias and prunes files older than ten days. aliasCallback, onResume and
 * registerPushAlias share the alias state through aliasRetryCount and the "set_push_alias"
 * preference, and a double press of Back within two seconds closes the screen.
 */
package com.elromex.tspcarsupervise.activity;

import android.Manifest;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.base.BaseApplication;
import com.elromex.tspcarsupervise.base.NiubActivity;
import com.elromex.tspcarsupervise.ui.Inbound.activity.InBoundActivity;
import com.elromex.tspcarsupervise.ui.garvoRio.classificationList.GarvoRioClassificationListActivity;
import com.elromex.tspcarsupervise.ui.allotDriver.allotVehicle.AllotVehicleActivity;
import com.elromex.tspcarsupervise.ui.carStateSearch.CarStateSearchActivity;
import com.elromex.tspcarsupervise.ui.check.driver.CheckDriverActivity;
import com.elromex.tspcarsupervise.ui.classificationRegulation.ClassificationRegulationActivity;
import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details.DealersMobileBusinessDetailsActivity;
import com.elromex.tspcarsupervise.ui.driverManagement.list.DriverListActivity;
import com.elromex.tspcarsupervise.ui.driverTask.driverTask.DriverTaskActivity;
import com.elromex.tspcarsupervise.ui.headquartersCheck.activity.HeadquartersCheckActivity;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.activity.MobileBusinessApprovalListActivity;
import com.elromex.tspcarsupervise.ui.outbound.activity.OutboundActivity;
import com.elromex.tspcarsupervise.ui.report.activity.ReservoirManagementActivity;
import com.elromex.tspcarsupervise.ui.storeReporting.list.StoreReportingListActivity;
import com.elromex.tspcarsupervise.ui.testRunDeclare.testRunDeclare.TestRunDeclareActivity;
import com.elromex.tspcarsupervise.utils.FileUtils;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.MissingPermissionRequester;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import ui.adapter.MenuGridAdapter;
import app.base.BaseToolbarActivity;
import logging.Logger2;
import app.model.ImageCard;

/**
 * 程序主界面
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseToolbarActivity {
    @ViewInject(R.id.gview)
    private GridView                mGridView; // 声明gridview组件
    /**
     * Set in onCreate from the "TaskId" intent extra; when it is non-null, the task list is opened
     * as soon as the menu is built.
     */
    public String                   taskId           = null;
    /**
     * Used by onCreate for the task-list jump and replaced with a fresh Intent on every grid tap.
     */
    public Intent                   launchIntent;
    /**
     * The order of cards here is the grid order, because onItemClick indexes this list by the
     * tapped position.
     */
    public List<ImageCard>          menuItems;
    /**
     * Counts alias retries; both the 6002 branch of aliasCallback and onResume stop retrying once
     * it reaches 10.
     */
    public int                      aliasRetryCount  = 0;
    
    /**
     * Stays true for two seconds after a first Back press; onKeyDown reads it to decide between
     * warning and finishing.
     */
    public boolean                  backPressedOnce  = false;
    public final Handler            mainHandler      = new Handler(Looper.getMainLooper());
    /**
     * Posted 2000 ms after a first Back press to clear backPressedOnce, so a later lone press only
     * shows the toast again.
     */
    public final Runnable           resetBackPressedTask = new Runnable() {
        @Override
        public void run() {
            backPressedOnce = false;
        }
    };
    
    /**
     * Receives the result of JPushInterface.setAlias. Code 0 stores "set_push_alias" as true so
     * onResume stops retrying. Code 6002 calls registerPushAlias again, at most 10 times in total
     * as counted by aliasRetryCount. Any other code is only logged.
     */
    public final TagAliasCallback   aliasCallback    = new TagAliasCallback() {
        @Override
        public void gotResult(int i, String s, Set<String> set) {
            Logger2.logger.log("i = " + i);
            switch (i) {
                case 0:
                    LoginPreferences preferences = LoginPreferences.getInstance();
                    // commit writes synchronously, so the flag is stored before the next onResume
                    // reads it.
                    preferences.preferences.edit().putBoolean("set_push_alias", true).commit();
                    break;
                case 6002:
                    int retryCount = aliasRetryCount;
                    // Example: with aliasRetryCount at 9 the count becomes 10 and one more attempt
                    // runs; at 10 nothing further is tried, here or in onResume.
                    if (retryCount < 10) {
                        aliasRetryCount = retryCount + 1;
                        registerPushAlias();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Maps the tapped card's title to a target activity and starts it. Most titles must match
     * exactly. "收车" and "出库" are matched with contains, so the plain and the branch-warehouse
     * variants of the inbound and outbound cards reach the same screens.
     */
    @Event(value = R.id.gview, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> adapterView, View view, int position, long idexx) {
        String title = menuItems.get(position).getTitle();
        if (launchIntent != null) {
            launchIntent = null;
        }
        // A new Intent per tap keeps the class and extras of an earlier tap, such as the "source"
        // extra, from carrying over.
        launchIntent = new Intent();
        
        if (title.equals("车辆状态查询")) {
            launchIntent.setClass(this, CarStateSearchActivity.class);
        } else if (title.equals("不在线车辆")) {
            launchIntent.setClass(this, CarOffLineStateActivity.class);
        } else if (title.equals("车辆汇总(在途)")) {
            launchIntent.setClass(this, CarTotalTableActivity.class);
        } else if (title.equals("车辆汇总(在库)")) {
            launchIntent.setClass(this, AllAgencyOfflineActivity.class);
        } else if (title.equals("车辆汇总表")) {
            // The summary card opens a different screen by user type: "3" goes to
            // AllAgencyOfflineActivity and "2" to CarTotalTableActivity. onCreate adds this card
            // only for those two types.
            String utype = LoginPreferences.getInstance().preferences.getString("utype", "");
            if (utype.equals("3")) {
                launchIntent.setClass(this, AllAgencyOfflineActivity.class);
            } else if (LoginPreferences.getInstance().preferences.getString("utype", "").equals("2")) {
                launchIntent.setClass(this, CarTotalTableActivity.class);
            }
        } else if (title.equals("盘点")) {
            launchIntent.setClass(this, CheckDriverActivity.class);
        } else if (title.equals("任务列表")) {
            // Type "1" users get DriverTaskActivity; every other type gets PartitionTaskActivity.
            String utype = LoginPreferences.getInstance().preferences.getString("utype", "");
            if (utype.equals("1")) {
                launchIntent.setClass(this, DriverTaskActivity.class);
            } else {
                launchIntent.setClass(this, PartitionTaskActivity.class);
            }
        } else if (title.equals("任务审批")) {
            launchIntent.setClass(this, AccraditationActivity.class);
        } else if (title.equals("故障申报")) {
            launchIntent.setClass(this, DeclareRecordActivity.class);
        } else if (title.equals("总部盘点")) {
            launchIntent.setClass(this, HeadquartersCheckActivity.class);
        } else if (title.equals("任务历史")) {
            launchIntent.setClass(this, TaskHistoryActivity.class);
            // TaskHistoryActivity serves two cards and tells them apart by the "source" extra: "1"
            // here and "2" for the check-task history card below.
            launchIntent.putExtra("source", "1");
        } else if (title.contains("收车")) {
            launchIntent.setClass(this, InBoundActivity.class);
        } else if (title.equals("库区上报")) {
            launchIntent.setClass(this, ReservoirManagementActivity.class);
        } else if (title.contains("出库")) {
            launchIntent.setClass(this, OutboundActivity.class);
        } else if (title.equals("盘点任务历史")) {
            launchIntent.setClass(this, TaskHistoryActivity.class);
            launchIntent.putExtra("source", "2");
        } else if (title.equals("移动业务审批")) {
            launchIntent.setClass(this, MobileBusinessApprovalListActivity.class);
        } else if (title.equals("司机管理")) {
            launchIntent.setClass(this, DriverListActivity.class);
        } else if (title.equals("司机分配")) {
            launchIntent.setClass(this, AllotVehicleActivity.class);
        } else if (title.equals("移动业务申报")) {
            launchIntent.setClass(this, DealersMobileBusinessDetailsActivity.class);
        } else if (title.equals("异常任务")) {
            launchIntent.setClass(this, GarvoRioClassificationListActivity.class);
        } else if (title.equals("实物异常风险预警")) {
            launchIntent.setClass(this, ClassificationRegulationActivity.class);
        } else if (title.equals("移动申报")) {
            launchIntent.setClass(this, TestRunDeclareActivity.class);
        } else if (title.equals("门店上报")) {
            launchIntent.setClass(this, StoreReportingListActivity.class);
        }
        startActivity(launchIntent);
    }
    
    @Override
    public String getTitleText() {
        return "示例车企实物状态监管系统";
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils injection fills mGridView and wires the @Event click handler, so it has to run
        // before the adapter is set below.
        x.view().inject(this);
        showLoadingDialog();
        mode = 1;
        // A "TaskId" extra makes this screen open the task list right after the menu is built.
        taskId = getIntent().getStringExtra("TaskId");
        launchIntent = new Intent();
        
        // Every card is created, but only those added below for the current user type are shown.
        menuItems = new ArrayList<ImageCard>();
        ImageCard car = new ImageCard(Color.rgb(51, 51, 255), "车辆状态查询", R.mipmap.big_truck);
        ImageCard gpsCar = new ImageCard(Color.rgb(8, 99, 230), "不在线车辆", R.mipmap.gps_not_fixed_white);
        ImageCard carSumOnWay =
                new ImageCard(Color.rgb(204, 102, 102), "车辆汇总(在途)", R.mipmap.copy_little);
        ImageCard carSumInStorehouse =
                new ImageCard(Color.rgb(204, 102, 102), "车辆汇总(在库)", R.mipmap.copy_little);
        ImageCard carSumAll = new ImageCard(Color.rgb(204, 102, 102), "车辆汇总表", R.mipmap.copy_little);
        ImageCard task = new ImageCard(Color.rgb(51, 204, 51), "任务列表", R.mipmap.task);
        ImageCard accraditation =
                new ImageCard(Color.rgb(0, 204, 102), "任务审批", R.mipmap.accraditation);
        ImageCard fault = new ImageCard(Color.rgb(213, 0, 0), "故障申报", R.mipmap.fault);
        ImageCard pandian = new ImageCard(Color.rgb(213, 0, 0), "总部盘点", R.mipmap.pandian);
        ImageCard taskHistory = new ImageCard(Color.rgb(115, 74, 18), "任务历史", R.mipmap.history);
        ImageCard warehousing = new ImageCard(Color.rgb(51, 51, 255), "收车", R.mipmap.collect);
        ImageCard warehousing2 = new ImageCard(Color.rgb(51, 51, 255), "分库收车", R.mipmap.collect);
        ImageCard outran = new ImageCard(Color.rgb(51, 51, 255), "库区上报", R.mipmap.report);
        ImageCard salesOutbound =
                new ImageCard(Color.rgb(51, 51, 255), "销售出库", R.mipmap.sales_outbound);
        ImageCard branchWarehouseOutbound =
                new ImageCard(Color.rgb(51, 51, 255), "分库出库", R.mipmap.sales_outbound);
        ImageCard cardVideoCheckTaskHistory =
                new ImageCard(Color.rgb(115, 74, 18), "盘点任务历史", R.mipmap.history);
        ImageCard movingBusinessApproval =
                new ImageCard(Color.rgb(115, 74, 18), "移动业务审批", R.mipmap.examination_approval);
        ImageCard driverManagement =
                new ImageCard(Color.rgb(51, 51, 255), "司机管理", R.mipmap.report);
        ImageCard driverAllocation =
                new ImageCard(Color.rgb(115, 74, 18), "司机分配", R.mipmap.sales_outbound);
        ImageCard movingBusinessReporting =
                new ImageCard(Color.rgb(115, 74, 18), "移动业务申报", R.mipmap.examination_approval);
        ImageCard pandian2 = new ImageCard(Color.rgb(51, 204, 51), "盘点", R.mipmap.task);
        ImageCard exceptionTask =
                new ImageCard(Color.rgb(213, 0, 0), "异常任务", R.mipmap.task);
        ImageCard riskEarlyWarning =
                new ImageCard(Color.rgb(213, 0, 0), "实物异常风险预警", R.mipmap.task); // 风险预警
        ImageCard mobileDeclareTask =
                new ImageCard(Color.rgb(213, 0, 0), "移动申报", R.mipmap.task); // 移动申报
        ImageCard storeReporting =
                new ImageCard(Color.rgb(51, 51, 255), "门店上报", R.mipmap.report); //门店上报
        
        // The stored "utype" chooses the menu. "0" to "5" each get a fixed list. "6" gets a short
        // list for one specific "uname" and the long field-staff list otherwise. "7" gets task,
        // driver management and driver allocation. Any other value, an empty one included, leaves
        // the menu empty.
        String sType = LoginPreferences.getInstance().preferences.getString("utype", "");
        
        if (sType.equals("1")) {
            menuItems.add(car);
            menuItems.add(task);
            menuItems.add(pandian2);
        } else if (LoginPreferences.getInstance().preferences.getString("utype", "").equals("2")) {
            menuItems.add(car);
            menuItems.add(gpsCar);
            // 车辆汇总表
            menuItems.add(carSumAll);
        } else if (LoginPreferences.getInstance().preferences.getString("utype", "").equals("3")) {
            menuItems.add(task);
            menuItems.add(exceptionTask);
            menuItems.add(accraditation);
            menuItems.add(car);
            menuItems.add(gpsCar);
            menuItems.add(carSumAll);
            menuItems.add(fault);
            menuItems.add(taskHistory);
            menuItems.add(cardVideoCheckTaskHistory);
            menuItems.add(movingBusinessApproval);
        } else if (LoginPreferences.getInstance().preferences.getString("utype", "").equals("0")) {
            menuItems.add(pandian);
            menuItems.add(accraditation);
            menuItems.add(car);
            menuItems.add(gpsCar);
            menuItems.add(carSumOnWay);
            menuItems.add(carSumInStorehouse);
            menuItems.add(taskHistory);
            menuItems.add(cardVideoCheckTaskHistory);
        } else if (LoginPreferences.getInstance().preferences.getString("utype", "").equals("4")) {
            menuItems.add(task);
            menuItems.add(exceptionTask);
            menuItems.add(fault);
            menuItems.add(taskHistory);
            // Branch-warehouse users see the "分库" variants of the inbound and outbound cards; both
            // variants lead to the same activities because onItemClick matches them with contains.
            if (LoginPreferences.getInstance().preferences
                    .getBoolean("user_is_branch_warehouse", false)) {
                menuItems.add(warehousing2);
            } else {
                menuItems.add(warehousing);
            }
            
            menuItems.add(car);
            menuItems.add(outran);
            if (LoginPreferences.getInstance().preferences
                    .getBoolean("user_is_branch_warehouse", false)) {
                menuItems.add(branchWarehouseOutbound);
            } else {
                menuItems.add(salesOutbound);
            }
            
            menuItems.add(cardVideoCheckTaskHistory);
            menuItems.add(movingBusinessReporting);
            menuItems.add(riskEarlyWarning);
            menuItems.add(mobileDeclareTask);
            menuItems.add(storeReporting);
        } else if (LoginPreferences.getInstance().preferences.getString("utype", "").equals("5")) {
            menuItems.add(task);
            menuItems.add(movingBusinessApproval);
            menuItems.add(car);
        } else if (!LoginPreferences.getInstance().preferences.getString("utype", "").equals("6")) {
            if (LoginPreferences.getInstance().preferences.getString("utype", "").equals("7")) {
                menuItems.add(task);
                menuItems.add(driverManagement);
                menuItems.add(driverAllocation);
            }
        } else if (LoginPreferences.getInstance().preferences.getString("uname", "").equals("100000000")) {
            menuItems.add(task);
            menuItems.add(taskHistory);
            menuItems.add(cardVideoCheckTaskHistory);
        } else {
            menuItems.add(task);
            menuItems.add(exceptionTask);
            menuItems.add(fault);
            menuItems.add(taskHistory);
            if (LoginPreferences.getInstance().preferences
                    .getBoolean("user_is_branch_warehouse", false)) {
                menuItems.add(warehousing2);
            } else {
                menuItems.add(warehousing);
            }
            
            menuItems.add(car);
            menuItems.add(outran);
            menuItems.add(cardVideoCheckTaskHistory);
            menuItems.add(movingBusinessReporting);
            
            menuItems.add(riskEarlyWarning);
            menuItems.add(mobileDeclareTask);
            menuItems.add(storeReporting);
        }
        
        // The adapter gets the same list object that onItemClick indexes, so positions line up.
        MenuGridAdapter adapter = new MenuGridAdapter(this, menuItems);
        mGridView.setAdapter(adapter);
        
        // Opens the task list over this screen with Source "5" and the task id under
        // "DealerOrAddressOrTask"; the menu is already set up behind it.
        if (taskId != null) {
            launchIntent.setClass(MainActivity.this, TaskListActivity.class);
            launchIntent.putExtra("DealerOrAddressOrTask", taskId);
            launchIntent.putExtra("Source", "5");
            startActivity(launchIntent);
        }
        
        initViews();
        setBackButtonVisible(false);
        scanButton.setVisibility(View.VISIBLE);
        
        // 权限动态申请
        MissingPermissionRequester permissionRequester = new MissingPermissionRequester(this);
        // Each permission is added only if absent, so the list holds no duplicates before
        // checkAndRequestPermissions runs.
        List<String> permissions = permissionRequester.permissions;
        if (!permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissions.contains(Manifest.permission.CAMERA)) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (!permissions.contains(Manifest.permission.CALL_PHONE)) {
            permissions.add(Manifest.permission.CALL_PHONE);
        }
        if (!permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        permissionRequester.checkAndRequestPermissions();
        
        // 初始化极光推送
        if (JPushInterface.isPushStopped(this)) {
            // Push is resumed first so that the alias registration on the next line can go
            // through.
            JPushInterface.resumePush(this);
        }
        // Called on every launch regardless of "set_push_alias"; onResume only retries while that
        // flag is still false.
        registerPushAlias();
        // Prunes the tree under the directory returned by FileUtils.getExternalDirPath("").
        deleteExpiredFiles(FileUtils.getExternalDirPath(""));
    }
    
    /**
     * Walks the directory tree at filePath and deletes each regular file whose age exceeds ten
     * days. Directories are descended into recursively but never deleted, even when they end up
     * empty. A null, empty or whitespace-only path does nothing. So does a path that is not a
     * directory or cannot be listed, because listFiles then returns null.
     */
    public final void deleteExpiredFiles(String filePath) {
        // 路径为空或只含空白字符时视为空
        boolean isBlank = true;
        if (filePath != null) {
            for (int index = 0; index < filePath.length(); index++) {
                if (!Character.isWhitespace(filePath.charAt(index))) {
                    isBlank = false;
                    break;
                }
            }
        }
        File dir = isBlank ? null : new File(filePath);
        if(dir != null){
            File[] files = dir.listFiles();
            if(files != null && files.length != 0){
                for(File file : files){
                    if(file != null && file.exists() && file.isFile()){
                        long createTimeMs = file.lastModified();
                        // Creation time is read only on API 26 and up. On older devices, or when
                        // reading the attributes throws, the last-modified time is used instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            try {
                                Path path = Paths.get(file.getAbsolutePath());
                                BasicFileAttributes attributes = Files.readAttributes(path, BasicFileAttributes.class);
                                createTimeMs = attributes.creationTime().toMillis();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        long now = System.currentTimeMillis();
                        // 10 * 24 * 60 * 60 * 1000 = 864,000,000 ms, ten days, which still fits in
                        // an int before it is widened to long.
                        long expiredTime = 10 * 24 * 60 * 60 *1000;
                        // Example: a file created 11 days ago is 950,400,000 ms old, above
                        // 864,000,000, so it is deleted; one created 9 days ago, at 777,600,000
                        // ms, is kept.
                        if(now - createTimeMs > expiredTime && file != null && file.exists() && file.isFile()){
                            file.delete();
                        }
                    }else {
                        if(file != null && file.exists() && file.isDirectory()){
                            // Subdirectories are pruned by the same rules, to any depth.
                            deleteExpiredFiles(file.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Left empty, so a result delivered here has no effect on this screen.
     */
    @Override
    public void onResultReceived(String resultString) {
        
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every Back press. The first press shows a toast and arms backPressedOnce for
        // 2000 ms. A second press in that window cancels the pending reset, sets
        // NiubActivity.sCleanupDisabled and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressedOnce) {
                // Dropping the pending reset keeps it from running after the screen has finished.
                mainHandler.removeCallbacks(resetBackPressedTask);
                backPressedOnce = false;
                NiubActivity.sCleanupDisabled = true;
                finish();
            } else {
                backPressedOnce = true;
                ToastUtils.showToast("再按一次退出");
                mainHandler.postDelayed(resetBackPressedTask, 2000);
            }
            return true;
        }
        // Keys other than Back keep the base class behaviour.
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause in onPause, once per resume and pause cycle.
        JPushInterface.onResume(this);
        // Retries alias registration on each return to the foreground until aliasCallback has
        // stored success or 10 retries have been counted.
        if (!LoginPreferences.getInstance().preferences.getBoolean("set_push_alias", false)) {
            if (aliasRetryCount < 10) {
                registerPushAlias();
            }
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
    
    /**
     * Sets the JPush alias built from the stored "user_uid" and installs notification builder 1.
     * When BaseApplication.d is zero or below, it only logs and returns, and onResume tries again
     * later. The alias result arrives asynchronously in aliasCallback, which may call this method
     * again.
     */
    public final void registerPushAlias() {
        boolean appInBackground = BaseApplication.d > 0 ? false : true;
        if (appInBackground) {
            Logger2.logger.log("App 在后台，暂不设置极光别名，回到前台后重试");
            return;
        }
        try {
            // 设置别名等待结果回调
            String alias = "TSP_APP_" + LoginPreferences.getInstance().preferences.getInt("user_uid", 0);
            JPushInterface.setAlias(getApplicationContext(), alias, aliasCallback);
            // Keeps at most the five latest notifications in the status bar.
            JPushInterface.setLatestNotificationNumber(getApplicationContext(), 5);
            BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
            builder.statusBarDrawable = R.drawable.car;
            builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  // 设置为自动消失
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要
            // Registers the builder under id 1, so pushes that name builder 1 use the car icon,
            // auto-cancel, and sound, vibration and lights.
            JPushInterface.setPushNotificationBuilder(1, builder);
        } catch (Throwable t) {
            Logger2.error(t, "设置极光推送别名失败");
        }
    }
}
