/*
 * Robolectric tests that drive the app's vehicle-check screens against a shared StandInServer.
 * Each test logs in and opens a list of check tasks, then opens a row's BluetoothActivity or
 * selects rows for a BleBatchChecker batch. It checks the outcome through views, toasts, the
 * server's vehicle state and the local Database. Fine location is granted before each test and the
 * batch checker singleton is reset after it, so tests do not share a running batch. The last test
 * calls BleManager's private byte handler by reflection to check how reply frames are put
 * together.
 */
package com.elromex.tspcarsupervise.activity;

import static com.elromex.tspcarsupervise.activity.LoginActivityTest.text;
import static com.elromex.tspcarsupervise.activity.LoginActivityTest.await;
import static com.elromex.tspcarsupervise.activity.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ble.NotificationAction;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.db.Database;
import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.ui.check.driver.CheckDriverActivity;
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker;
import com.elromex.tspcarsupervise.utils.ble.BleManager;
import com.elromex.tspcarsupervise.view.SegmentControl;
import com.elromex.tspcarsupervise.view.dialog.NavigationDialog;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Bluetooth checks of the vehicles' boxes: one vehicle, a batch from the driver's list or a task list, and the driver's list. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothCheckTest {

    /**
     * Runs before each test, so the check screens already have fine location permission when they
     * start.
     */
    @Before
    public void phoneMayLocate() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * BleBatchChecker is reached through a static INSTANCE and a static running flag, so a batch
     * started in one test must be reset before the next test begins.
     */
    @After
    public void noBatchLeftRunning() {
        BleBatchChecker.INSTANCE.reset();
    }

    /** Waits up to 20 s: a box answers after the pairing pauses of the app's connect (about 1.5 s per vehicle). */
    private static void awaitBox(BooleanSupplier done) throws InterruptedException {
        // Calls await at most four times and stops as soon as done holds, so a condition that is
        // already true returns without waiting.
        for (int i = 0; i < 4 && !done.getAsBoolean(); i++) {
            await(done);
        }
    }

    private static ActivityController<CheckDriverActivity> driverList() throws Exception {
        // Logs in as the driver and takes the intent from the main screen's "盘点" entry, then
        // builds CheckDriverActivity through create, start and resume.
        Intent intent = MainActivityTest.open(MainActivityTest.mainAfterLogin("driver", "driver123"), "盘点");
        ActivityController<CheckDriverActivity> controller = Robolectric.buildActivity(CheckDriverActivity.class, intent).setup();
        CheckDriverActivity activity = controller.get();
        // Waits until the first row has a connect status as well as existing, so the online icons
        // and selection rules the tests rely on are already known.
        await(() -> !activity.taskList.isEmpty() && !activity.taskList.get(0).getConnectStatus().isEmpty());
        return controller;
    }

    private static List<String> cnos(CheckDriverActivity activity) {
        List<String> cnos = new ArrayList<>();
        // Reads the adapter, not taskList, so the result follows the search filter; pairing cno
        // with pk id keeps apart tasks that share a vehicle, such as LGA12007/12007 and
        // LGA12007/12008.
        for (Object row : activity.adapter.getData()) {
            cnos.add(((TaskList) row).getCno() + "/" + ((TaskList) row).getPk_Id());
        }
        return cnos;
    }

    private static View row(CheckDriverActivity activity, int pkId) {
        int position = 0;
        // The pk id must be among the displayed rows, because the search only walks forward
        // through adapter positions.
        while (((TaskList) activity.adapter.getItem(position)).getPk_Id() != pkId) {
            position++;
        }
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        // Idling the main looper after the scroll lets the RecyclerView lay out and bind the row,
        // so a view holder exists for a row that started off screen.
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TaskList task(CheckDriverActivity activity, int pkId) {
        // Searches the full taskList, unfiltered, and returns null when no task has that pk id.
        for (TaskList row : activity.taskList) {
            if (row.getPk_Id() == pkId) {
                return row;
            }
        }
        return null;
    }

    /** The latest toast, the app's own (with its view) or a plain one. */
    private static String toast() {
        // Returns an empty string before any toast, so callers can use startsWith or contains
        // without a null check; a toast with its own view is read through LoginActivityTest.
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        return ShadowToast.getLatestToast().getView() != null ? LoginActivityTest.toast() : ShadowToast.getTextOfLatestToast();
    }

    private static BluetoothActivity openCheck(CheckDriverActivity list, int pkId) throws InterruptedException {
        // Lets 310 ms of real time pass before tapping the row, the same pause that comes before
        // every row tap in these tests.
        Thread.sleep(310);
        row(list, pkId).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(BluetoothActivity.class.getName(), intent.getComponent().getClassName());
        BluetoothActivity activity = Robolectric.buildActivity(BluetoothActivity.class, intent).setup().get();
        // The check screen counts as ready only when its Bluetooth button is enabled and the
        // phone's address is filled in.
        await(() -> activity.findViewById(R.id.llBluetooth).isEnabled() && !text(activity, R.id.tv_phone_address).isEmpty());
        return activity;
    }

    @Test
    public void aSleepingVehicleIsWokenReadOverBluetoothAndItsCheckUploaded() throws Exception {
        ActivityController<CheckDriverActivity> list = driverList();
        // a search that keeps every row: what it shows still follows the list's reloads
        ((EditText) list.get().findViewById(R.id.et_input_search_number)).setText("a");
        BluetoothActivity activity = openCheck(list.get(), 12002);
        assertEquals("LGA12002", text(activity, R.id.tv_chassisNo));
        assertEquals("在途", text(activity, R.id.tv_car_state));
        assertEquals("武汉二号库", text(activity, R.id.tv_storage_name));
        assertEquals("DFCV12002", activity.deviceAddress);
        await(() -> text(activity, R.id.tv_car_address).contains("珞喻路"));
        // Checked again after the wait, so the test fails here if the vehicle's address never
        // arrived.
        assertTrue(text(activity, R.id.tv_car_address).contains("珞喻路"));

        activity.findViewById(R.id.llBluetooth).performClick();
        // A successful read ends with the screen finishing itself, so that is the signal to wait
        // for.
        awaitBox(activity::isFinishing);
        assertEquals("上传成功", toast());
        assertEquals("LGAX4C356R8012002", activity.bluetoothData.vin);
        StandInServer server = StandInServer.shared();
        // The server records the vehicle as switched on ("1") after the check is uploaded.
        assertEquals("1", server.vehicle("LGA12002").IsOn);

        // Pausing and resuming reloads the list; the wait also needs a non-empty taskList, so an
        // empty list in the middle of a reload cannot pass it.
        list.pause().resume();
        await(() -> !cnos(list.get()).contains("LGA12002/12002") && !list.get().taskList.isEmpty());
        assertFalse(cnos(list.get()).contains("LGA12002/12002"));
        assertTrue(cnos(list.get()).contains("LGA12005/12005"));
    }

    @Test
    public void aBoxThatDoesNotAnswerOrGivesAnotherVinFailsAndOffersPhotosAndVideo() throws Exception {
        CheckDriverActivity list = driverList().get();
        BluetoothActivity silent = openCheck(list, 12005);
        // The photo and video options stay hidden until a Bluetooth attempt fails.
        assertEquals(View.GONE, silent.findViewById(R.id.tv_shoots).getVisibility());
        silent.findViewById(R.id.llBluetooth).performClick();
        awaitBox(() -> silent.findViewById(R.id.tv_shoots).getVisibility() == View.VISIBLE);
        assertTrue(toast().startsWith("连接失败"));
        assertEquals(View.VISIBLE, silent.findViewById(R.id.tv_video).getVisibility());
        // After the failure the button's label goes back to "蓝牙盘点", so the check can be tried
        // again.
        assertEquals("蓝牙盘点", text(silent, R.id.tvBluetoothCheck));

        BluetoothActivity moved = openCheck(list, 12003);
        moved.findViewById(R.id.llBluetooth).performClick();
        awaitBox(() -> toast().contains("不符"));
        // Vehicle 12003's box reports a different VIN; the screen names that VIN in the toast and
        // stays open instead of uploading.
        assertEquals("蓝牙读取的车架号(LGAX4C356R8099999)与车辆不符", toast());
        assertFalse(moved.isFinishing());
    }

    @Test
    public void theSelectedOnlineVehiclesAreCheckedInOneBatch() throws Exception {
        CheckDriverActivity list = driverList().get();
        TextView select = list.findViewById(R.id.tvSelect);
        // The first tap only enters selection mode ("全选"); the second selects every online row and
        // shows "取消(n)"; the third clears the selection and shows "选择" again.
        select.performClick();
        assertEquals("全选", select.getText().toString());
        select.performClick();
        assertTrue(select.getText().toString().startsWith("取消("));
        assertTrue(task(list, 12001).isSelected);
        // Offline vehicle 12006 is skipped by select-all.
        assertFalse(task(list, 12006).isSelected);
        select.performClick();
        assertEquals("选择", select.getText().toString());
        assertFalse(task(list, 12001).isSelected);

        select.performClick();
        row(list, 12006).performClick();
        // Tapping an offline row in selection mode shows a toast instead of selecting it.
        assertEquals("车辆离线，无法选择", toast());
        for (int pkId : new int[] {12001, 12003, 12004}) {
            row(list, pkId).performClick();
        }
        assertEquals("全选(3)", select.getText().toString());
        list.findViewById(R.id.tvCheck).performClick();
        // running turns true as soon as the check button is tapped, before any box answers.
        assertTrue(BleBatchChecker.running);
        awaitBox(() -> !BleBatchChecker.running);
        // The vehicle that was read successfully leaves the displayed list once the batch ends.
        await(() -> !cnos(list).contains("LGA12001/12001"));

        assertEquals("1", text(list, R.id.tvSuccess));
        assertEquals("2", text(list, R.id.tvFail));
        assertEquals(TaskList.State.FAIL, task(list, 12003).checkState);
        assertEquals(TaskList.State.FAIL, task(list, 12004).checkState);
        assertEquals(View.VISIBLE, row(list, 12003).findViewById(R.id.ivError).getVisibility());
        // Each failed vehicle is written to the local database with a Bluetooth check status of 1,
        // as well as being marked FAIL on screen.
        assertEquals(1, Database.getDatabase().dbQueryOneById(12003).getBleCheckStatus());
        assertEquals(1, Database.getDatabase().dbQueryOneById(12004).getBleCheckStatus());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aTaskListsBatchOfSelectedOnlineVehiclesIsCheckedAndTheCheckedOneLeavesTheList() throws Exception {
        // A supervisor opens the task lists, switches the segment control to its second tab and
        // opens list 1210, which holds three vehicles.
        PartitionTaskActivity partition = TaskListsTest.open("supervisor", "super123", "任务列表", PartitionTaskActivity.class);
        ((SegmentControl) partition.findViewById(R.id.segment_control_partition)).getChildAt(1).performClick();
        TaskListsTest.tap(partition, R.id.listview2, "1210(3)");
        TaskListActivity tasks = TaskListsTest.next(partition, TaskListActivity.class);
        // The rows load on their own, so the test waits until LGA12102 is shown as online before
        // selecting.
        await(() -> TaskListsTest.row(tasks, 1210, "LGA12102") != null
                && TaskListsTest.row(tasks, 1210, "LGA12102").findViewById(R.id.ivOnlineStatus).isSelected());
        TextView select = tasks.findViewById(R.id.tvSelect);
        select.performClick();
        select.performClick();
        // Select-all picks 2 of the list's 3 vehicles.
        assertEquals("取消(2)", select.getText().toString());
        tasks.findViewById(R.id.tvCheck).performClick();
        assertTrue(BleBatchChecker.running);
        awaitBox(() -> !BleBatchChecker.running);
        // As in the driver's list, the vehicle that was read successfully (LGA12101) is removed
        // and the failed one stays with an error icon.
        await(() -> TaskListsTest.row(tasks, 1210, "LGA12101") == null);

        assertNull(TaskListsTest.row(tasks, 1210, "LGA12101"));
        assertEquals("1", text(tasks, R.id.tvSuccess));
        assertEquals("1", text(tasks, R.id.tvFail));
        assertEquals(View.VISIBLE, TaskListsTest.row(tasks, 1210, "LGA12102").findViewById(R.id.ivError).getVisibility());
        assertEquals(1, Database.getDatabase().dbQueryOneById(12102).getBleCheckStatus());
    }

    @Test
    public void theDriversListShowsOnlineStateFiltersLocatesAndOpensEachTaskByType() throws Exception {
        CheckDriverActivity list = driverList().get();
        assertEquals("盘点", text(list, R.id.title));
        assertTrue(cnos(list).containsAll(List.of("LGA12005/12005", "LGA12006/12006", "LGA12007/12007", "LGA12007/12008")));
        assertTrue(row(list, 12005).findViewById(R.id.ivOnlineStatus).isSelected());
        assertFalse(row(list, 12006).findViewById(R.id.ivOnlineStatus).isSelected());
        assertEquals("任务已过期", ((TextView) row(list, 12008).findViewById(R.id.tv_task_state)).getText().toString());
        assertEquals("审批未通过", ((TextView) row(list, 12010).findViewById(R.id.tv_task_state)).getText().toString());
        assertFalse(cnos(list).contains("LGA12007/12009")); // awaiting approval

        // Registers a map app package with the shadow package manager before tapping row 12006's
        // navigation icon; the test then expects a NavigationDialog.
        PackageInfo map = new PackageInfo();
        map.packageName = "com.autonavi.minimap";
        shadowOf(list.getPackageManager()).installPackage(map);
        row(list, 12006).findViewById(R.id.iv_daohang).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof NavigationDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NavigationDialog);

        ((EditText) list.findViewById(R.id.et_input_search_number)).setText("a12006");
        // Typing in the search box narrows the displayed rows to vehicle 12006 alone.
        assertEquals(List.of("LGA12006/12006"), cnos(list));
        Thread.sleep(310);
        row(list, 12006).performClick();
        // An offline vehicle's row still opens a screen, and it passes the chassis number as
        // "ChassisNo".
        assertEquals("LGA12006", shadowOf(list).getNextStartedActivity().getStringExtra("ChassisNo"));
        list.findViewById(R.id.rl_btn_search).performClick();
        // Tapping the search button afterwards brings back at least the four rows that were
        // checked earlier.
        assertTrue(cnos(list).size() >= 4);

        Thread.sleep(310);
        row(list, 12007).performClick();
        // Task 12007 opens SendImagesActivity instead of a Bluetooth check.
        assertEquals(SendImagesActivity.class.getName(), next(list).getComponent().getClassName());
        assertEquals("LGA12007", shadowOf(list).getNextStartedActivity().getStringExtra("ChassisNo"));
        Thread.sleep(310);
        row(list, 12008).performClick();
        assertEquals("任务已过期", toast());
        // An expired task only shows a toast and starts no activity.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aReplyFrameIsJoinedFromItsPiecesAndOnlyAPlateAndVinFrameCounts() throws Exception {
        BleManager manager = new BleManager(RuntimeEnvironment.getApplication());
        // handleIncomingBytes is private, so it is called through reflection with a callback that
        // collects each NotificationAction it reports.
        Method handle = BleManager.class.getDeclaredMethod("handleIncomingBytes", byte[].class, BleManager.ConnectCallback.class);
        handle.setAccessible(true);
        List<NotificationAction> read = new ArrayList<>();
        BleManager.ConnectCallback callback = new BleManager.ConnectCallback() {
            @Override
            public void onSuccess(NotificationAction action) {
                read.add(action);
            }

            @Override
            public void onError(String msg) {
            }
        };
        // Builds one 31-byte frame: 0x7A first; byte 2 holds 28, the number of bytes after the
        // first three; kind 0x01 at byte 4; the 7 GBK bytes of the plate at 6–12; and the 17-byte
        // VIN at 13–29.
        byte[] frame = new byte[31];
        frame[0] = 0x7A;
        frame[2] = 28;
        frame[3] = 0x50;
        frame[4] = 0x01;
        System.arraycopy("鄂A1234".getBytes(Charset.forName("GBK")), 0, frame, 6, 7);
        System.arraycopy("LGAX4C356R8012001".getBytes(Charset.forName("GBK")), 0, frame, 13, 17);

        // Three stray bytes come first, then the frame in pieces of 10 and 21 bytes: nothing is
        // reported until the second piece completes the frame, so bytes are kept between calls.
        handle.invoke(manager, new byte[] {0x11, 0x22, 0x33}, callback);
        handle.invoke(manager, java.util.Arrays.copyOfRange(frame, 0, 10), callback);
        assertTrue(read.isEmpty());
        handle.invoke(manager, java.util.Arrays.copyOfRange(frame, 10, 31), callback);
        assertEquals(1, read.size());
        assertEquals("鄂A1234", read.get(0).plateNo);
        assertEquals("LGAX4C356R8012001", read.get(0).vin);

        // The same frame with kind 0x02 is accepted without any new action.
        frame[4] = 0x02;
        handle.invoke(manager, frame, callback);
        assertEquals(1, read.size());

        // a frame of another kind and a plate and VIN frame in one packet: the second still counts
        byte[] both = new byte[62];
        System.arraycopy(frame, 0, both, 0, 31);
        System.arraycopy(frame, 0, both, 31, 31);
        // Offset 35 is byte 4 of the second frame (31 + 4), so the first frame stays of kind 0x02
        // and only the second is a plate and VIN frame.
        both[35] = 0x01;
        handle.invoke(manager, both, callback);
        assertEquals(2, read.size());
        assertEquals("LGAX4C356R8012001", read.get(1).vin);
    }
}
