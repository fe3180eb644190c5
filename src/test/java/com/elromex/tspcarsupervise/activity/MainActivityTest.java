/*
 * Robolectric tests for MainActivity, the card grid reached after login. mainAfterLogin gets the
 * grid's Intent from LoginActivityTest's login and next helpers, builds the activity, runs pending
 * main-looper work and drains every activity started so far. After that, each
 * getNextStartedActivity call sees only what a later tap starts. cards reads the grid titles from
 * the adapter, open taps one by title, and assertGrid joins both with the ROUTES table to check,
 * user by user, every card's order and destination. The other tests cover the push-alias flag and
 * permission request, the dialog on losing the network, and the double back press that finishes
 * the grid.
 */
package com.elromex.tspcarsupervise.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.GridView;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.carStateSearch.CarStateSearchActivity;
import com.elromex.tspcarsupervise.ui.check.driver.CheckDriverActivity;
import com.elromex.tspcarsupervise.ui.classificationRegulation.ClassificationRegulationActivity;
import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details.DealersMobileBusinessDetailsActivity;
import com.elromex.tspcarsupervise.ui.driverTask.driverTask.DriverTaskActivity;
import com.elromex.tspcarsupervise.ui.garvoRio.classificationList.GarvoRioClassificationListActivity;
import com.elromex.tspcarsupervise.ui.headquartersCheck.activity.HeadquartersCheckActivity;
import com.elromex.tspcarsupervise.ui.Inbound.activity.InBoundActivity;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.activity.MobileBusinessApprovalListActivity;
import com.elromex.tspcarsupervise.ui.outbound.activity.OutboundActivity;
import com.elromex.tspcarsupervise.ui.report.activity.ReservoirManagementActivity;
import com.elromex.tspcarsupervise.ui.driverManagement.list.DriverListActivity;
import com.elromex.tspcarsupervise.ui.allotDriver.allotVehicle.AllotVehicleActivity;
import com.elromex.tspcarsupervise.ui.storeReporting.list.StoreReportingListActivity;
import com.elromex.tspcarsupervise.ui.testRunDeclare.testRunDeclare.TestRunDeclareActivity;
import com.elromex.tspcarsupervise.utils.LoginPreferences;

import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.model.ImageCard;

/** The menu grid after logging in as each kind of user, where its cards lead, and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Shared with the other test classes, which open screens through the grid of a freshly
     * logged-in user.
     */
    public static MainActivity mainAfterLogin(String user, String password) throws Exception {
        Intent main = LoginActivityTest.next(LoginActivityTest.login(user, password, false));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Runs work posted during setup so that anything it starts is already queued before the
        // drain below.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes the Intent it returns, so this empty loop discards every
        // start made during login and setup. Without it, the first open call could return one of
        // those Intents instead of the screen the tapped card starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // only what the grid starts from here on counts
        }
        return activity;
    }

    /**
     * Titles come back in adapter position order, which is the order assertArrayEquals compares
     * against. Every item is assumed to be an ImageCard.
     */
    private static String[] cards(MainActivity activity) {
        GridView grid = activity.findViewById(R.id.gview);
        String[] titles = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((ImageCard) grid.getAdapter().getItem(i)).getTitle();
        }
        return titles;
    }

    public static Intent open(MainActivity activity, String card) throws InterruptedException {
        // xUtils drops a second item click that comes within 300 ms of the one before
        Thread.sleep(310);
        GridView grid = activity.findViewById(R.id.gview);
        // The card's position is its index in the titles. A title missing from the grid gives -1,
        // so callers pass only titles the grid shows.
        grid.performItemClick(null, Arrays.asList(cards(activity)).indexOf(card), 0);
        // Null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Card title to the activity the card must start. Two titles may share a class, for example
     * both task-history cards. "任务列表" and "车辆汇总表" have no entry because their target depends on
     * the user type, which assertGrid resolves.
     */
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();

    static {
        ROUTES.put("车辆状态查询", CarStateSearchActivity.class);
        ROUTES.put("不在线车辆", CarOffLineStateActivity.class);
        ROUTES.put("车辆汇总(在途)", CarTotalTableActivity.class);
        ROUTES.put("车辆汇总(在库)", AllAgencyOfflineActivity.class);
        ROUTES.put("盘点", CheckDriverActivity.class);
        ROUTES.put("任务审批", AccraditationActivity.class);
        ROUTES.put("故障申报", DeclareRecordActivity.class);
        ROUTES.put("总部盘点", HeadquartersCheckActivity.class);
        ROUTES.put("任务历史", TaskHistoryActivity.class);
        ROUTES.put("盘点任务历史", TaskHistoryActivity.class);
        ROUTES.put("收车", InBoundActivity.class);
        ROUTES.put("分库收车", InBoundActivity.class);
        ROUTES.put("库区上报", ReservoirManagementActivity.class);
        ROUTES.put("销售出库", OutboundActivity.class);
        ROUTES.put("分库出库", OutboundActivity.class);
        ROUTES.put("移动业务审批", MobileBusinessApprovalListActivity.class);
        ROUTES.put("司机管理", DriverListActivity.class);
        ROUTES.put("司机分配", AllotVehicleActivity.class);
        ROUTES.put("移动业务申报", DealersMobileBusinessDetailsActivity.class);
        ROUTES.put("异常任务", GarvoRioClassificationListActivity.class);
        ROUTES.put("实物异常风险预警", ClassificationRegulationActivity.class);
        ROUTES.put("移动申报", TestRunDeclareActivity.class);
        ROUTES.put("门店上报", StoreReportingListActivity.class);
    }

    /** Logs in, checks the grid holds exactly these cards in order, then taps each one. */
    private static void assertGrid(String user, String password, String... expected) throws Exception {
        MainActivity activity = mainAfterLogin(user, password);
        assertArrayEquals(expected, cards(activity));
        // Reads the user type that the login stored in preferences. The default is an empty
        // string, which matches neither "1" nor "3", so the fallback branches apply.
        String utype = LoginPreferences.getInstance().preferences.getString("utype", "");
        for (String card : expected) {
            Class<?> target = ROUTES.get(card);
            // For example, utype "1" sends "任务列表" to DriverTaskActivity, and any other type sends
            // it to PartitionTaskActivity. "车辆汇总表" opens AllAgencyOfflineActivity only for type
            // "3".
            if (card.equals("任务列表")) {
                target = utype.equals("1") ? DriverTaskActivity.class : PartitionTaskActivity.class;
            } else if (card.equals("车辆汇总表")) {
                target = utype.equals("3") ? AllAgencyOfflineActivity.class : CarTotalTableActivity.class;
            }
            Intent started = open(activity, card);
            // The message carries user and card so a failure names which pair went to the wrong
            // screen.
            assertEquals(user + " " + card, target.getName(), started.getComponent().getClassName());
            // Both history cards open TaskHistoryActivity. The "source" extra tells them apart:
            // "1" for "任务历史" and "2" for "盘点任务历史".
            if (target == TaskHistoryActivity.class) {
                assertEquals(card.equals("任务历史") ? "1" : "2", started.getStringExtra("source"));
            }
        }
    }

    @Test
    public void eachKindOfUserGetsItsCardsAndEachCardOpensItsScreen() throws Exception {
        // Each call logs in again and requires exactly these titles in this order, so an added,
        // missing or moved card fails the check.
        assertGrid("driver", "driver123", "车辆状态查询", "任务列表", "盘点");
        assertGrid("dispatcher", "disp123", "车辆状态查询", "不在线车辆", "车辆汇总表");
        assertGrid("supervisor", "super123", "任务列表", "异常任务", "任务审批", "车辆状态查询", "不在线车辆", "车辆汇总表",
                "故障申报", "任务历史", "盘点任务历史", "移动业务审批");
        assertGrid("admin", "admin123", "总部盘点", "任务审批", "车辆状态查询", "不在线车辆", "车辆汇总(在途)", "车辆汇总(在库)",
                "任务历史", "盘点任务历史");
        assertGrid("dealer", "dealer123", "任务列表", "异常任务", "故障申报", "任务历史", "收车", "车辆状态查询", "库区上报", "销售出库",
                "盘点任务历史", "移动业务申报", "实物异常风险预警", "移动申报", "门店上报");
        assertGrid("branch", "branch123", "任务列表", "异常任务", "故障申报", "任务历史", "分库收车", "车辆状态查询", "库区上报", "分库出库",
                "盘点任务历史", "移动业务申报", "实物异常风险预警", "移动申报", "门店上报");
        assertGrid("manager", "manager123", "任务列表", "移动业务审批", "车辆状态查询");
        assertGrid("dealer2", "dealer2123", "任务列表", "异常任务", "故障申报", "任务历史", "收车", "车辆状态查询", "库区上报",
                "盘点任务历史", "移动业务申报", "实物异常风险预警", "移动申报", "门店上报");
        assertGrid("100000000", "hq123456", "任务列表", "任务历史", "盘点任务历史");
        assertGrid("carrier", "carrier123", "任务列表", "司机管理", "司机分配");
    }

    @Test
    public void theGridRegistersThePushAliasAndAsksForItsPermissions() throws Exception {
        MainActivity activity = mainAfterLogin("supervisor", "super123");
        // The flag is stored once the grid has registered the push alias. False is the default
        // when it was never written.
        assertTrue(LoginPreferences.getInstance().preferences.getBoolean("set_push_alias", false));
        // containsAll only requires these three permissions to be among those last requested;
        // further ones may be requested too.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE)));
    }

    @Test
    public void losingTheNetworkAsksToCheckTheConnection() throws Exception {
        MainActivity activity = mainAfterLogin("supervisor", "super123");
        ShadowConnectivityManager network = shadowOf(activity.getSystemService(ConnectivityManager.class));
        // With no active network and both Wi-Fi and mobile disconnected, every connectivity query
        // the receiver can make reports offline.
        network.setActiveNetworkInfo(null);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            network.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0,
                    false, NetworkInfo.State.DISCONNECTED));
        }
        // The broadcast is delivered through the main looper, hence the idle before the dialogs
        // are inspected.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        boolean asked = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            // A dialog's context can be a wrapper around the activity. It is unwrapped until it is
            // the activity itself or no longer a wrapper, so dialogs shown by other activities,
            // such as during login, are not counted.
            while (owner instanceof ContextWrapper && owner != activity) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // The |= makes one matching SweetAlertDialog with the connection text enough to pass.
            asked |= owner == activity && dialog instanceof SweetAlertDialog
                    && "请检查网络连接".equals(((SweetAlertDialog) dialog).getContentText());
        }
        assertTrue(asked);
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainActivity activity = mainAfterLogin("supervisor", "super123");
        // The first back press only shows the toast and keeps the activity running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals("再按一次退出", LoginActivityTest.toast());
        // A second press right after the first finishes the grid.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
