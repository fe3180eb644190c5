package com.elromex.tspcarsupervise.activity;

import static com.elromex.tspcarsupervise.activity.LoginActivityTest.await;
import static com.elromex.tspcarsupervise.activity.LoginActivityTest.next;
import static com.elromex.tspcarsupervise.activity.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;


import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.Inbound.activity.InBoundActivity;
import com.elromex.tspcarsupervise.ui.Inbound.activity.InBoundRecordActivity;
import com.elromex.tspcarsupervise.ui.allotDriver.allotDriver.AllotDriverActivity;
import com.elromex.tspcarsupervise.ui.allotDriver.allotHistory.AllotHistoryActivity;
import com.elromex.tspcarsupervise.ui.allotDriver.allotRecord.AllotRecordActivity;
import com.elromex.tspcarsupervise.ui.allotDriver.allotVehicle.AllotVehicleActivity;
import com.elromex.tspcarsupervise.ui.driverManagement.add.AddDriverActivity;
import com.elromex.tspcarsupervise.ui.driverManagement.list.DriverListActivity;
import com.elromex.tspcarsupervise.ui.driverTask.driverTask.DriverTaskActivity;
import com.elromex.tspcarsupervise.ui.driverTask.driverTaskDetails.DriverTaskDetailsActivity;
import com.elromex.tspcarsupervise.ui.driverTask.driverTaskHistory.DriverTaskHistoryActivity;
import com.elromex.tspcarsupervise.ui.outbound.activity.OutboundActivity;
import com.elromex.tspcarsupervise.ui.outbound.activity.OutboundRecordsActivity;
import com.elromex.tspcarsupervise.utils.ConfirmDialog;
import com.elromex.tspcarsupervise.view.swipelayout.ISlide;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Receiving and outbound at a dealer's warehouse, a carrier's drivers and tasks, a driver's own tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class WarehouseDriverTest {

    /** Logs in, taps the card and opens the screen it starts. */
    static <T extends Activity> T screen(String user, String password, String card, Class<T> type) throws Exception {
        // The intent fired by tapping the card is checked to target the expected class before the
        // activity is built from it, so a wrong card fails here and not later.
        Intent intent = MainActivityTest.open(MainActivityTest.mainAfterLogin(user, password), card);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its first loads are
        // already posted when the test gets it.
        return drained(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** The screen, with what it started while opening (the permission request) left behind. */
    static <T extends Activity> T drained(T activity) {
        // getNextStartedActivity removes one intent from the shadow's queue per call, so looping
        // until it returns null empties the queue.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // only what the test does from here on counts
        }
        return activity;
    }

    /**
     * Like screen, but follows the intent the given activity started last, so a test can walk from
     * one screen to the next.
     */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return drained(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** Every text the view shows, joined by "|". */
    static String texts(View view) {
        // A TextView contributes its own text and stops there, so its subclasses such as EditText
        // and Button count too. For example, a row holding TextViews "A" and "B" yields "A|B|". A
        // view that is neither a TextView nor a ViewGroup adds nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Waits as LoginActivityTest.await does, letting the screen's clock run (refresh animations start the loads). */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms each, so the wait gives up after about five seconds of both
        // looper time and wall time. It returns without failing, which leaves the assertions that
        // follow to report a timeout.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // A further 500 ms of looper time lets work posted just before the condition became true
        // finish too.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** The list's row that shows text. */
    static View row(RecyclerView list, String text) {
        // getChildCount covers only rows laid out on screen, not the whole adapter, so the tall
        // h1600dp screen keeps every row of these short lists findable. The first row whose text
        // contains the given string wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message carries the whole list's text so a missing row can be diagnosed.
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** A tap, after what the last one posted has run (ButterKnife drops a click until then). */
    static void click(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    /**
     * The search result arrives asynchronously, so every caller waits on the screen's fields
     * afterwards.
     */
    static void search(EditText field, View button, String chassisNo) {
        field.setText(chassisNo);
        click(button);
    }

    /** Clicks a row's view, then presses the dialog's confirm button. */
    static void choose(View row) {
        // Tapping a row's choose view opens a ConfirmDialog. The cast fails if the latest dialog
        // is of any other kind.
        click(row.findViewById(R.id.tv_choose));
        click(((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton);
    }

    @Test
    public void aDealerReceivesAVehicleWithBothLocationsAndSeesItInTheRecords() throws Exception {
        InBoundActivity inbound = screen("dealer", "dealer123", "收车", InBoundActivity.class);
        search(inbound.etSearchNumber, inbound.llSearch, "LGA11001");
        // Both the vehicle state and the remark must have arrived before the receive button has
        // what it checks.
        await(() -> inbound.carState != null && inbound.remark != null);
        assertEquals("LGA11001", inbound.carStateView.tvCno.getText().toString());
        click(inbound.btCollect);
        // A successful receive starts the records screen, so a started intent marks success. The
        // toast is read only after that.
        await(() -> next(inbound) != null);
        assertEquals("已成功发送收车请求", toast());

        InBoundRecordActivity records = started(inbound, InBoundRecordActivity.class);
        settle(() -> !records.records.isEmpty());
        String shown = texts(records.recyclerView);
        // The vehicle just received must be the first record shown, and its state must read as
        // received.
        assertTrue(shown, shown.startsWith("底盘号:LGA11001|"));
        assertTrue(shown, shown.contains("车辆状态:已收车|"));
        // Both locations must reach the record: the phone's address and the vehicle's warehouse.
        assertTrue(records.records.get(0).phoneLocation.contains("解放大道"));
        assertEquals("武汉一号库", records.records.get(0).vehicleLocation);
    }

    @Test
    public void receivingAndOutboundKeepTheirGuards() throws Exception {
        InBoundActivity inbound = screen("dealer", "dealer123", "收车", InBoundActivity.class);
        // Before any search, receiving is refused with the no-forecast toast.
        click(inbound.btCollect);
        assertEquals("该车辆没有预报送达!", toast());
        // An unknown chassis number leaves the status empty, and receiving stays refused.
        search(inbound.etSearchNumber, inbound.llSearch, "LGA19999");
        await(() -> "".equals(inbound.status));
        click(inbound.btCollect);
        assertEquals("该车辆没有预报送达!", toast());
        // A vehicle that belongs to another dealer is refused with a toast naming its owner.
        search(inbound.etSearchNumber, inbound.llSearch, "LGA11003");
        await(() -> inbound.carState != null && inbound.located);
        click(inbound.btCollect);
        assertEquals("该车辆属于宜昌汽贸有限公司", toast());
        // A vehicle still in transit is refused with the same no-forecast toast.
        search(inbound.etSearchNumber, inbound.llSearch, "LGA11002");
        await(() -> "在途".equals(inbound.status));
        click(inbound.btCollect);
        assertEquals("该车辆没有预报送达!", toast());
        // None of the refused attempts may have opened another screen.
        assertNull(next(inbound));

        OutboundActivity outbound = screen("dealer", "dealer123", "销售出库", OutboundActivity.class);
        search(outbound.etSearchNumber, outbound.llSearch, "LGA11005");
        await(() -> outbound.currentCarState != null && outbound.currentLocation != null);
        click(outbound.btOutbound);
        assertEquals("该车辆未收车", toast());
        assertNull(next(outbound));
        assertEquals("在库", StandInServer.shared().vehicle("LGA11005").Status);
    }

    @Test
    public void aDealerSendsAReceivedVehicleOutAndSeesItInTheOutboundRecords() throws Exception {
        OutboundActivity outbound = screen("dealer", "dealer123", "销售出库", OutboundActivity.class);
        search(outbound.etSearchNumber, outbound.llSearch, "LGA11004");
        await(() -> outbound.currentCarState != null && outbound.currentLocation != null);
        click(outbound.btOutbound);
        await(() -> next(outbound) != null);
        assertEquals("已成功发送出库请求", toast());

        OutboundRecordsActivity records = started(outbound, OutboundRecordsActivity.class);
        settle(() -> !records.records.isEmpty());
        String shown = texts(records.recyclerView);
        assertTrue(shown, shown.startsWith("底盘号:LGA11004|"));
        assertTrue(shown, shown.contains("车辆状态:销售出库|"));
        // The phone location is expected as latitude, longitude, then an address that ends in the
        // street name.
        assertTrue(records.records.get(0).phoneLocation.matches("30.593,114.306,.*解放大道"));
    }

    @Test
    public void aBranchWarehouseChecksOutFirstAndIsRefusedWithoutTheOrder() throws Exception {
        OutboundActivity outbound = screen("branch", "branch123", "分库出库", OutboundActivity.class);
        search(outbound.etSearchNumber, outbound.llSearch, "LGA11007");
        await(() -> outbound.currentCarState != null && outbound.currentLocation != null);
        click(outbound.btOutbound);
        // This refusal depends on the vehicle's order, so the test waits for the toast to appear
        // before reading it.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("订单DDLGA11007不是31或37订单，禁止出库！", toast());
        assertNull(next(outbound));

        search(outbound.etSearchNumber, outbound.llSearch, "LGA11006");
        // currentCarState is still set from the first search, so the wait keys on the chassis
        // number changing.
        await(() -> "LGA11006".equals(outbound.currentCarState.ChassisNo));
        click(outbound.btOutbound);
        await(() -> next(outbound) != null);
        assertEquals("已成功发送出库请求", toast());
        OutboundRecordsActivity records = started(outbound, OutboundRecordsActivity.class);
        settle(() -> !records.records.isEmpty());
        String shown = texts(records.recyclerView);
        // Only the permitted vehicle may appear in the outbound records, never the refused one.
        assertTrue(shown, shown.startsWith("底盘号:LGA11006|") && !shown.contains("LGA11007"));
    }

    @Test
    public void aCarrierListsDeletesAddsAndEditsItsDrivers() throws Exception {
        DriverListActivity list = screen("carrier", "carrier123", "司机管理", DriverListActivity.class);
        settle(() -> !list.drivers.isEmpty());
        String shown = texts(list.recyclerView);
        // The list shows only this carrier's drivers, each as name, licence, phone and state, and
        // never another carrier's driver.
        assertTrue(shown, shown.contains("王五|A1|13800000012|空闲|") && shown.contains("李司机|") && !shown.contains("外司机"));

        View wang = row(list.recyclerView, "王五|");
        // A leftward drag from x 300 to x 100 over 100 ms slides the row open and exposes its
        // delete button.
        wang.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 10, 0));
        wang.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 12, 0));
        wang.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 12, 0));
        click(wang.findViewById(R.id.btn_del));
        // Removal shows up after a server round trip, so the test waits for the row's text to
        // vanish.
        settle(() -> !texts(list.recyclerView).contains("王五|"));
        assertFalse(texts(list.recyclerView).contains("王五|"));

        click(list.right);
        AddDriverActivity add = started(list, AddDriverActivity.class);
        add.etTrueName.setText("钱八");
        add.etPhone.setText("13912345678");
        click(add.tvDrivingLicenseType);
        AlertDialog licences = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 4 picks the fifth licence type, which the reloaded list later shows as B2.
        licences.getListView().performItemClick(null, 4, 4);
        click(licences.getButton(AlertDialog.BUTTON_POSITIVE));
        click(add.btAdd);
        await(add::isFinishing);
        assertEquals("添加成功", toast());
        // Tapping a row's foreground view (its unswiped face) opens the same form in edit mode,
        // filled with that driver.
        click(((ISlide) row(list.recyclerView, "赵六|")).getForegroundView());
        AddDriverActivity edit = started(list, AddDriverActivity.class);
        assertEquals("赵六", edit.etTrueName.getText().toString());
        edit.etPhone.setText("13987654321");
        click(edit.btAdd);
        await(edit::isFinishing);
        assertEquals("修改成功", toast());

        // The list reloads in onResume. Finishing the form does not resume the list here, so the
        // test calls it directly after the pending work has run.
        ShadowLooper.idleMainLooper();
        list.onResume();
        settle(() -> texts(list.recyclerView).contains("钱八|B2|13912345678|空闲|"));
        shown = texts(list.recyclerView);
        assertTrue(shown, shown.contains("钱八|B2|13912345678|空闲|") && shown.contains("赵六|B1|13987654321|"));
    }

    @Test
    public void theDriverFormChecksEachFieldBeforeSending() throws Exception {
        DriverListActivity list = screen("carrier", "carrier123", "司机管理", DriverListActivity.class);
        click(list.right);
        AddDriverActivity add = started(list, AddDriverActivity.class);
        // The checks run in order (name, phone present, phone format, licence type) and stop at
        // the first that fails. Each tap therefore fixes one field and expects the next message.
        click(add.btAdd);
        assertEquals("请输入真实姓名", toast());
        add.etTrueName.setText("周九");
        click(add.btAdd);
        assertEquals("请输入手机号", toast());
        // Eleven digits alone do not pass the phone format check. The number used next does.
        add.etPhone.setText("12345678901");
        click(add.btAdd);
        assertEquals("手机号格式不匹配", toast());
        add.etPhone.setText("13912340000");
        click(add.btAdd);
        assertEquals("请选择驾照类型", toast());
        // With the licence type still missing, nothing was sent and the form stays open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void aCarrierAssignsAVehicleChangesATasksDriverAndSearchesFinishedTasks() throws Exception {
        AllotVehicleActivity vehicle = screen("carrier", "carrier123", "司机分配", AllotVehicleActivity.class);
        // Vehicles that cannot be assigned hide the binding button row entirely (GONE). carState
        // keeps the previous result, so each wait also matches the chassis number.
        for (String other : new String[] {"LGA11009", "LGA11010"}) {
            search(vehicle.etSearchNumber, vehicle.llSearch, other);
            await(() -> vehicle.carState != null && other.equals(vehicle.carState.ChassisNo));
            assertEquals(other, View.GONE, vehicle.rvBt.getVisibility());
        }
        search(vehicle.etSearchNumber, vehicle.llSearch, "LGA11008");
        await(() -> "LGA11008".equals(vehicle.carState.ChassisNo));
        assertEquals(View.VISIBLE, vehicle.rvBt.getVisibility());
        click(vehicle.btBindingDirver);
        AllotDriverActivity pick = started(vehicle, AllotDriverActivity.class);
        settle(() -> !pick.driverList.isEmpty());
        choose(row(pick.recyclerView, "张师傅|"));
        await(() -> next(pick) != null);
        assertEquals("绑定成功", toast());

        AllotRecordActivity open = started(pick, AllotRecordActivity.class);
        settle(() -> !open.taskList.isEmpty());
        String shown = texts(open.recyclerView);
        // The open-task list holds the new binding as unfinished and another open task, but not
        // the finished one.
        assertTrue(shown, shown.contains("LGA11008|未完成|") && shown.contains("LGA11013|") && !shown.contains("LGA11012"));
        click(row(open.recyclerView, "LGA11013|"));
        AllotDriverActivity change = started(open, AllotDriverActivity.class);
        settle(() -> !change.driverList.isEmpty());
        // When a task's driver is being changed, the current driver's choose view is hidden, so a
        // task cannot be given back to the same driver.
        assertEquals(View.INVISIBLE, row(change.recyclerView, "张师傅|").findViewById(R.id.tv_choose).getVisibility());
        choose(row(change.recyclerView, "孙七|"));
        await(change::isFinishing);
        assertEquals("修改成功", toast());
        // The open-task list reloads in onResume, which the test calls after the change screen
        // finishes.
        open.onResume();
        settle(() -> open.taskList.stream().anyMatch(t -> t.cno.equals("LGA11013") && t.driverUserName.equals("孙七")));
        assertTrue(open.taskList.stream().anyMatch(t -> t.cno.equals("LGA11013") && t.driverUserName.equals("孙七")));

        click(open.right);
        AllotHistoryActivity history = started(open, AllotHistoryActivity.class);
        settle(() -> !history.taskList.isEmpty());
        assertTrue(texts(history.recyclerView).contains("LGA11012|已完成|"));
        history.etSearchNumber.setText("LGA11013");
        // Searching the history for an open task's number finds nothing, and the list then shows
        // no text at all.
        settle(() -> history.taskList.isEmpty());
        assertEquals("", texts(history.recyclerView));
        // A partial number still finds the finished task.
        history.etSearchNumber.setText("11012");
        settle(() -> !history.taskList.isEmpty());
        click(row(history.recyclerView, "LGA11012|"));
        DriverTaskDetailsActivity detail = started(history, DriverTaskDetailsActivity.class);
        assertEquals("已完成", detail.tvStatus.getText().toString());
        // A finished task's details hide the action buttons.
        assertEquals(View.INVISIBLE, detail.rvBt.getVisibility());
    }

    @Test
    public void aDriverCompletesATaskWithBothLocationsAndFindsItInTheHistory() throws Exception {
        DriverTaskActivity tasks = screen("driver", "driver123", "任务列表", DriverTaskActivity.class);
        settle(() -> !tasks.tasks.isEmpty());
        assertTrue(texts(tasks.recyclerView).contains("LGA11011|未完成|"));
        click(row(tasks.recyclerView, "LGA11011|"));
        Intent opened = next(tasks);
        // Built directly rather than through started, because the same intent is needed later to
        // hand the result back to the task list.
        DriverTaskDetailsActivity detail = Robolectric.buildActivity(DriverTaskDetailsActivity.class, opened).setup().get();
        // Both addresses load asynchronously, and submitting waits for both to be filled.
        await(() -> detail.tvVehicleLocation.length() > 0 && detail.tvPhoneLocation.length() > 0);
        assertEquals("湖北省武汉市洪山区珞喻路", detail.tvVehicleLocation.getText().toString());
        assertEquals("湖北省武汉市江岸区解放大道", detail.tvPhoneLocation.getText().toString());
        click(detail.btSubmit);
        await(detail::isFinishing);
        assertEquals("任务已完成", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Delivering RESULT_OK to the task list makes it reload, and the completed task drops out.
        shadowOf(tasks).receiveResult(opened, Activity.RESULT_OK, new Intent());
        settle(() -> tasks.tasks.stream().noneMatch(t -> t.cno.equals("LGA11011")));
        assertFalse(texts(tasks.recyclerView).contains("LGA11011"));

        click(tasks.right);
        DriverTaskHistoryActivity history = started(tasks, DriverTaskHistoryActivity.class);
        history.etSearchNumber.setText("LGA11011");
        // The exact number must match exactly one history task, now shown as finished.
        settle(() -> history.driverTasks.size() == 1);
        String shown = texts(history.recyclerView);
        assertTrue(shown, shown.startsWith("LGA11011|已完成|"));
    }
}
