package com.elromex.tspcarsupervise.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.carStateSearch.CarStateSearchActivity;
import com.elromex.tspcarsupervise.ui.check.driver.CheckDriverActivity;
import com.elromex.tspcarsupervise.ui.driverTask.driverTask.DriverTaskActivity;
import com.elromex.tspcarsupervise.ui.Inbound.activity.InBoundActivity;
import com.elromex.tspcarsupervise.ui.outbound.activity.OutboundActivity;
import com.elromex.tspcarsupervise.ui.driverManagement.list.DriverListActivity;
import com.elromex.tspcarsupervise.ui.allotDriver.allotVehicle.AllotVehicleActivity;
import com.elromex.tspcarsupervise.utils.LoginPreferences;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.model.ImageCard;

/** The menu grid after logging in as each kind of user, where its cards lead, and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity mainAfterLogin(String user, String password) throws Exception {
        Intent main = LoginActivityTest.next(LoginActivityTest.login(user, password, false));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // only what the grid starts from here on counts
        }
        return activity;
    }

    private static String[] cards(MainActivity activity) {
        GridView grid = activity.findViewById(R.id.gview);
        String[] titles = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((ImageCard) grid.getAdapter().getItem(i)).getTitle();
        }
        return titles;
    }

    private static String open(MainActivity activity, String card) throws InterruptedException {
        // xUtils drops a second item click that comes within 300 ms of the one before
        Thread.sleep(310);
        GridView grid = activity.findViewById(R.id.gview);
        grid.performItemClick(null, Arrays.asList(cards(activity)).indexOf(card), 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started.getComponent().getClassName();
    }

    @Test
    public void eachKindOfUserGetsItsCardsInOrder() throws Exception {
        assertArrayEquals(new String[]{"车辆状态查询", "任务列表", "盘点"}, cards(mainAfterLogin("driver", "driver123")));
        assertArrayEquals(new String[]{"车辆状态查询", "不在线车辆", "车辆汇总表"}, cards(mainAfterLogin("dispatcher", "disp123")));
        assertArrayEquals(new String[]{"任务列表", "异常任务", "任务审批", "车辆状态查询", "不在线车辆", "车辆汇总表", "故障申报",
                "任务历史", "盘点任务历史", "移动业务审批"}, cards(mainAfterLogin("supervisor", "super123")));
        assertArrayEquals(new String[]{"总部盘点", "任务审批", "车辆状态查询", "不在线车辆", "车辆汇总(在途)", "车辆汇总(在库)",
                "任务历史", "盘点任务历史"}, cards(mainAfterLogin("admin", "admin123")));
        assertArrayEquals(new String[]{"任务列表", "异常任务", "故障申报", "任务历史", "收车", "车辆状态查询", "库区上报", "销售出库",
                "盘点任务历史", "移动业务申报", "实物异常风险预警", "移动申报", "门店上报"}, cards(mainAfterLogin("dealer", "dealer123")));
        assertArrayEquals(new String[]{"任务列表", "异常任务", "故障申报", "任务历史", "分库收车", "车辆状态查询", "库区上报", "分库出库",
                "盘点任务历史", "移动业务申报", "实物异常风险预警", "移动申报", "门店上报"}, cards(mainAfterLogin("branch", "branch123")));
        assertArrayEquals(new String[]{"任务列表", "移动业务审批", "车辆状态查询"}, cards(mainAfterLogin("manager", "manager123")));
        assertArrayEquals(new String[]{"任务列表", "异常任务", "故障申报", "任务历史", "收车", "车辆状态查询", "库区上报",
                "盘点任务历史", "移动业务申报", "实物异常风险预警", "移动申报", "门店上报"}, cards(mainAfterLogin("dealer2", "dealer2123")));
        assertArrayEquals(new String[]{"任务列表", "任务历史", "盘点任务历史"}, cards(mainAfterLogin("100000000", "hq123456")));
        assertArrayEquals(new String[]{"任务列表", "司机管理", "司机分配"}, cards(mainAfterLogin("carrier", "carrier123")));
    }

    @Test
    public void eachCardOpensTheScreenItRoutesTo() throws Exception {
        MainActivity driver = mainAfterLogin("driver", "driver123");
        assertEquals(DriverTaskActivity.class.getName(), open(driver, "任务列表"));
        assertEquals(CheckDriverActivity.class.getName(), open(driver, "盘点"));
        assertEquals(CarStateSearchActivity.class.getName(), open(driver, "车辆状态查询"));

        MainActivity supervisor = mainAfterLogin("supervisor", "super123");
        assertEquals(PartitionTaskActivity.class.getName(), open(supervisor, "任务列表"));
        assertEquals(AllAgencyOfflineActivity.class.getName(), open(supervisor, "车辆汇总表"));
        assertEquals(AccraditationActivity.class.getName(), open(supervisor, "任务审批"));
        assertEquals(DeclareRecordActivity.class.getName(), open(supervisor, "故障申报"));

        MainActivity dispatcher = mainAfterLogin("dispatcher", "disp123");
        assertEquals(CarTotalTableActivity.class.getName(), open(dispatcher, "车辆汇总表"));
        assertEquals(CarOffLineStateActivity.class.getName(), open(dispatcher, "不在线车辆"));

        MainActivity branch = mainAfterLogin("branch", "branch123");
        assertEquals(InBoundActivity.class.getName(), open(branch, "分库收车"));
        assertEquals(OutboundActivity.class.getName(), open(branch, "分库出库"));

        MainActivity carrier = mainAfterLogin("carrier", "carrier123");
        assertEquals(DriverListActivity.class.getName(), open(carrier, "司机管理"));
        assertEquals(AllotVehicleActivity.class.getName(), open(carrier, "司机分配"));
    }

    @Test
    public void theGridRegistersThePushAliasAndAsksForItsPermissions() throws Exception {
        MainActivity activity = mainAfterLogin("supervisor", "super123");
        assertTrue(LoginPreferences.getInstance().preferences.getBoolean("set_push_alias", false));
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE)));
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainActivity activity = mainAfterLogin("supervisor", "super123");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals("再按一次退出", LoginActivityTest.toast());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
