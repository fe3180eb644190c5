/*
 * Drives a dealer's fault declarations, test-run move declarations, storage-area reports, store
 * reports and mobile-business videos end to end under Robolectric. Each test logs in through
 * MainActivityTest, opens a menu entry, and starts the activity that the returned intent names. It
 * then fills fields and plays the camera, scanner, recorder or location by hand, checking toasts
 * and list rows after each round trip. Waiting goes through LoginActivityTest.await, which pumps
 * the main looper until a condition holds or it gives up. Static state beyond Robolectric's own is
 * HostLocation.fixed, which one test turns off and always turns back on.
 */
package com.elromex.tspcarsupervise.activity;

import static com.elromex.tspcarsupervise.activity.LoginActivityTest.await;
import static com.elromex.tspcarsupervise.activity.LoginActivityTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details.DealersMobileBusinessDetailsActivity;
import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.videoList.MobileBusinessVideoListActivity;
import com.elromex.tspcarsupervise.ui.report.activity.ReportActivity;
import com.elromex.tspcarsupervise.ui.report.activity.ReservoirManagementActivity;
import com.elromex.tspcarsupervise.ui.storeReporting.details.StoreReportingActivity;
import com.elromex.tspcarsupervise.ui.storeReporting.list.StoreReportingListActivity;
import com.elromex.tspcarsupervise.ui.testRunDeclare.add.TestRunDeclareAddActivity;
import com.elromex.tspcarsupervise.ui.testRunDeclare.details.TestRunDeclareDetailsActivity;
import com.elromex.tspcarsupervise.ui.testRunDeclare.list.TestRunDeclareListActivity;
import com.elromex.tspcarsupervise.ui.testRunDeclare.testRunDeclare.TestRunDeclareActivity;
import com.elromex.tspcarsupervise.view.TitleContentView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.HostLocation;

/** The declaration and report jobs of a dealer, from the grid against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DeclareTest {

    /**
     * Throws ClassCastException if the view with that id is not a TextView, so a wrong id fails
     * loudly rather than reading some other widget.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** xUtils drops a click that comes within 300 ms of the one before. */
    private static void click(Activity activity, int id) throws InterruptedException {
        // Sleeping 310 ms, 10 past that window, means a helper click is never swallowed, at the
        // cost of that delay on every click.
        Thread.sleep(310);
        activity.findViewById(id).performClick();
    }

    private static void awaitToast(String text) throws InterruptedException {
        // await gives up silently on timeout, so the assertEquals after it is what fails the test
        // when the toast never shows. The null check keeps toast() from dereferencing a missing
        // toast.
        await(() -> ShadowToast.getLatestToast() != null && toast().equals(text));
        assertEquals(text, toast());
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // A wrong navigation fails here with both class names shown, not as an odd crash later.
        // The intent must name a component, so implicit intents cannot be passed. setup() takes
        // the activity through create, start, resume and visible.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ListView declarations(DeclareRecordActivity activity) {
        // The pull-to-refresh widget wraps the real ListView, and counts and positions here are
        // those of the inner list's adapter.
        return ((PullToRefreshListView) activity.findViewById(R.id.lv_declare_record)).getRefreshableView();
    }

    /** Plays the camera app: writes a picture to the EXTRA_OUTPUT file and returns RESULT_OK. */
    private static void shoot(AddDeclareActivity activity, int slot) throws Exception {
        // slot is 1-based: slot 1 uses index 0 of both arrays and slot 5 uses ll_5 and
        // shoot_status_5. Any slot outside 1..5 throws ArrayIndexOutOfBoundsException.
        int[] slots = {R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5};
        int[] states = {R.id.shoot_status_1, R.id.shoot_status_2, R.id.shoot_status_3, R.id.shoot_status_4, R.id.shoot_status_5};
        click(activity, slots[slot - 1]);
        // getNextStartedActivity consumes the intent, so later checks see only starts made after
        // this one.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the file behind the EXTRA_OUTPUT content uri
        assertEquals(activity.photoUri, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // An 800×600 picture of random pixels, seeded by the slot number, so each slot gets a
        // different but repeatable JPEG. Noise compresses poorly, which keeps the file large
        // enough for the later size comparison against the compressed copy.
        BufferedImage picture = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        Random noise = new Random(slot);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 800; x++) {
                picture.setRGB(x, y, noise.nextInt());
            }
        }
        // The file must hold the picture before the result arrives, because the result intent is
        // null and carries no image of its own.
        ImageIO.write(picture, "jpg", activity.photoFile);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // The status label changes asynchronously after the result. await pumps the looper until
        // it does, and the assert then reports a timeout.
        await(() -> text(activity, states[slot - 1]).equals("已拍摄"));
        assertEquals("已拍摄", text(activity, states[slot - 1]));
    }

    /** The row view at position, laid out the way the screen shows it. */
    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Measuring 1080 wide and exactly 20000 tall, then laying out, binds every row of these
        // short lists. findViewHolderForAdapterPosition would otherwise return null for an unbound
        // row. Remeasuring on each call picks up rows added since the last call.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity activity) {
        // Counts adapter items rather than bound views, so it works inside await before any layout
        // has run.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Sets the five text fields and leaves the photos to shoot. Only the chassis number and phone
     * vary, which is how the refusal test feeds in a bad chassis number and a ten-digit phone.
     * Returns the same activity so it can be chained onto start.
     */
    private static AddDeclareActivity fill(AddDeclareActivity activity, String cno, String phone) {
        ((TextView) activity.findViewById(R.id.et_name)).setText("孙经理");
        ((TextView) activity.findViewById(R.id.et_telephoneNo)).setText(phone);
        ((TextView) activity.findViewById(R.id.et_deviceNo)).setText("60109");
        ((TextView) activity.findViewById(R.id.et_address)).setText("武汉二号库东门");
        ((TextView) activity.findViewById(R.id.et_chassisNo)).setText(cno);
        return activity;
    }

    @Test
    public void faultDeclarationsListDetailAndANewOneWithFivePhotos() throws Exception {
        // CAMERA is granted on the application before any screen opens, so the photo slots later
        // find it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = MainActivityTest.mainAfterLogin("dealer", "dealer123");
        DeclareRecordActivity list = start(DeclareRecordActivity.class, MainActivityTest.open(main, "故障申报"));
        // More than two rows are needed so that position 2 exists for getView.
        await(() -> declarations(list).getCount() > 2);
        // getView with a null convertView builds a fresh row for position 2 instead of reading a
        // child already on screen.
        View first = declarations(list).getAdapter().getView(2, null, declarations(list));
        assertEquals("底盘号:A1010101", ((TextView) first.findViewById(R.id.tv_chassisNo)).getText().toString());
        assertEquals("通过", ((TextView) first.findViewById(R.id.tv_accradition_status)).getText().toString());

        // performItemClick bypasses click(), so the debounce gap is slept here by hand.
        Thread.sleep(310);
        declarations(list).performItemClick(first, 2, 2);
        DeclareDetailsActivity details = start(DeclareDetailsActivity.class, shadowOf(list).getNextStartedActivity());
        await(() -> text(details, R.id.tv_name).equals("孙经理"));
        assertEquals("通过", text(details, R.id.tv_state));
        assertEquals("13800000004", text(details, R.id.tv_telephoneNo));
        click(details, R.id.img_3);
        Intent zoom = shadowOf(details).getNextStartedActivity();
        assertEquals(ZoomingActivity.class.getName(), zoom.getComponent().getClassName());
        // Image 3 opens zooming at currentPosition 2, a zero-based index. url5 is also checked,
        // showing the intent carries image urls beyond the one tapped.
        assertEquals(2, zoom.getIntExtra("currentPosition", -1));
        assertTrue(zoom.getStringExtra("url5").endsWith("/approval/shot.png"));

        // The list's toolbar upload button opens the add form.
        click(list, R.id.tb_toolbar_batch_upload);
        AddDeclareActivity add = fill(start(AddDeclareActivity.class, shadowOf(list).getNextStartedActivity()), "A1010109", "13912345678");
        for (int slot = 1; slot <= 5; slot++) {
            shoot(add, slot);
        }
        // the luban compressor sends a smaller copy of each shot
        assertTrue(add.photoFile5.length() < add.photoFile.length());
        // The compressed fifth file is read before submitting, so the download at the end can be
        // compared byte for byte with what was sent.
        byte[] sent = Files.readAllBytes(add.photoFile5.toPath());
        click(add, R.id.submit);
        // A successful submit finishes the add screen. The list it starts next is taken from its
        // started-activity queue.
        await(add::isFinishing);
        assertEquals("故障申报成功", toast());
        DeclareRecordActivity again = start(DeclareRecordActivity.class, shadowOf(add).getNextStartedActivity());
        // More than three rows means the new declaration has arrived. It sits at position 1, ahead
        // of the approved one that was at position 2.
        await(() -> declarations(again).getCount() > 3);
        View newest = declarations(again).getAdapter().getView(1, null, declarations(again));
        assertEquals("底盘号:A1010109", ((TextView) newest.findViewById(R.id.tv_chassisNo)).getText().toString());
        assertEquals("待处理", ((TextView) newest.findViewById(R.id.tv_accradition_status)).getText().toString());
        Thread.sleep(310);
        declarations(again).performItemClick(newest, 1, 1);
        DeclareDetailsActivity mine = start(DeclareDetailsActivity.class, shadowOf(again).getNextStartedActivity());
        await(() -> text(mine, R.id.tv_address).equals("武汉二号库东门"));
        click(mine, R.id.img_5);
        // The zoom intent's url5 is fetched over a real connection, and its bytes must equal the
        // compressed file sent. That proves the fifth photo was stored unaltered.
        // try-with-resources closes the stream.
        try (InputStream served = new URL(shadowOf(mine).getNextStartedActivity().getStringExtra("url5")).openStream()) {
            assertArrayEquals(sent, served.readAllBytes());
        }
    }

    @Test
    public void testRunMoveDeclaredThenListedPageByPageSearchedAndOpened() throws Exception {
        MainActivity main = MainActivityTest.mainAfterLogin("dealer", "dealer123");
        // The move-declaration menu has an add button and a list button, each opening its own
        // screen.
        TestRunDeclareActivity menu = start(TestRunDeclareActivity.class, MainActivityTest.open(main, "移动申报"));
        menu.findViewById(R.id.add).performClick();
        TestRunDeclareAddActivity add = start(TestRunDeclareAddActivity.class, shadowOf(menu).getNextStartedActivity());
        add.etChaNo.setText("LGA10103");
        // The move type is committed through the view's input connection, the way a keyboard
        // enters text. The position 1 puts the cursor after the inserted text.
        add.tvMoveType.onCreateInputConnection(new EditorInfo()).commitText("试车", 1); // typed
        add.etContactName.setText("孙经理");
        add.etContactTel.setText("13800000004");
        add.btAdd.performClick();
        // The first chassis number is not one of the dealer's cars. The add is refused with this
        // toast and the screen stays open, so the same form is resubmitted with a changed number.
        awaitToast("未查询到本店车辆：LGA10103");
        add.etChaNo.setText("LGA10101");
        add.btAdd.performClick();
        await(add::isFinishing);
        assertEquals("试车移动申报添加成功", toast());

        // Runs tasks left pending by the finished add screen before the menu is tapped again.
        ShadowLooper.idleMainLooper();
        menu.findViewById(R.id.list).performClick();
        TestRunDeclareListActivity list = start(TestRunDeclareListActivity.class, shadowOf(menu).getNextStartedActivity());
        // The first page holds 10 rows, and position 0 is the move just added.
        await(() -> rows(list) == 10);
        View newest = row(list, 0);
        assertEquals("LGA10101", text(newest, R.id.tvCno));
        assertEquals("试车", text(newest, R.id.tvMoveType));
        assertEquals("已提交", text(newest, R.id.tvDivRet));
        ((SmartRefreshLayout) list.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> rows(list) == 13);
        assertEquals(13, rows(list));

        ((TextView) list.findViewById(R.id.etCno)).setText("LGA10102");
        await(() -> rows(list) == 6);
        assertEquals("LGA10102", text(row(list, 5), R.id.tvCno));
        row(list, 5).performClick();
        TestRunDeclareDetailsActivity details = start(TestRunDeclareDetailsActivity.class, shadowOf(list).getNextStartedActivity());
        // The details screen shows each value in the contentView of a TitleContentView.
        assertEquals("YD10002", ((TitleContentView) details.findViewById(R.id.viewOrderNo)).contentView.getText().toString());
        assertEquals("审核通过", ((TitleContentView) details.findViewById(R.id.viewDivRet)).contentView.getText().toString());
    }

    @Test
    public void storageAreaReportedWithThePhonesPositionAndItsAddress() throws Exception {
        MainActivity main = MainActivityTest.mainAfterLogin("dealer", "dealer123");
        // The screen is built through an ActivityController rather than start, so the test can
        // later pause and resume this same instance.
        Intent open = MainActivityTest.open(main, "库区上报");
        assertEquals(ReservoirManagementActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ReservoirManagementActivity> areas = Robolectric.buildActivity(ReservoirManagementActivity.class, open).setup();
        // Idling one second lets delayed startup callbacks run before waiting for the two areas.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> rows(areas.get()) == 2);
        assertEquals("武汉一号库", text(row(areas.get(), 0), R.id.tv_name));
        assertEquals("湖北省武汉市江岸区解放大道", text(row(areas.get(), 0), R.id.tv_address));
        // The second area shows a placeholder in its address field until it has been reported.
        assertEquals("待上报", text(row(areas.get(), 1), R.id.tv_address));

        row(areas.get(), 1).performClick();
        ReportActivity report = start(ReportActivity.class, shadowOf(areas.get()).getNextStartedActivity());
        // Waits for the address, then reads the coordinates, which the screen writes with six
        // decimals.
        await(() -> !report.tvAddress.getText().toString().isEmpty());
        assertEquals("30.593000", report.tvLatitude.getText().toString());
        assertEquals("114.306000", report.tvLongitude.getText().toString());
        assertTrue(report.tvAddress.getText().toString().contains("解放大道"));
        report.etReason.setText("库区搬迁");
        report.btReport.performClick();
        await(report::isFinishing);
        assertEquals("上报成功", toast());

        // Pausing and resuming the same list relies on it reloading on resume. The second row's
        // address must then equal what the report screen showed.
        areas.pause().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> !text(row(areas.get(), 1), R.id.tv_address).equals("待上报"));
        assertEquals(report.tvAddress.getText().toString(), text(row(areas.get(), 1), R.id.tv_address));
    }

    @Test
    public void storeAnchorReportedFromTheDealersStoreList() throws Exception {
        MainActivity main = MainActivityTest.mainAfterLogin("dealer", "dealer123");
        StoreReportingListActivity stores = start(StoreReportingListActivity.class, MainActivityTest.open(main, "门店上报"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> rows(stores) == 2);
        assertEquals("门店名称：武汉汉口展厅", text(row(stores, 0), R.id.tvName));
        assertEquals("已上报", text(row(stores, 0), R.id.tvIsReport));
        assertEquals("未上报", text(row(stores, 1), R.id.tvIsReport));

        row(stores, 1).performClick();
        Intent open = shadowOf(stores).getNextStartedActivity();
        // a phone without a fix is told to refresh; the refresh then finds the store's place
        HostLocation.fixed = false;
        StoreReportingActivity store;
        try {
            store = start(StoreReportingActivity.class, open);
            // Idles while the flag is still false, so the failed location callback runs under it
            // and shows its toast.
            ShadowLooper.idleMainLooper();
        } finally {
            HostLocation.fixed = true;
        }
        assertEquals("武汉光谷展厅", store.tvName.getText().toString());
        assertEquals("定位失败，请刷新定位", toast());
        // With no fix, the longitude field stays empty.
        assertEquals("", store.tvLon.getText().toString());
        store.tvRefresh.performClick();
        await(() -> !store.tvAddress.getText().toString().isEmpty());
        assertEquals("114.306000", store.tvLon.getText().toString());
        assertTrue(store.tvAddress.getText().toString().contains("解放大道"));
        store.btReport.performClick();
        await(store::isFinishing);
        assertEquals("上报成功！", toast());
        // The store screen sets RESULT_OK before finishing. The list does not get it by itself, so
        // the same result is handed back with receiveResult on the original open intent.
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());

        shadowOf(stores).receiveResult(open, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> text(row(stores, 1), R.id.tvIsReport).equals("已上报"));
        // The row's address is the screen's address behind a fixed prefix.
        assertEquals("门店位置：" + store.tvAddress.getText(), text(row(stores, 1), R.id.tvAddress));
    }

    /**
     * The player's data source stays null until a video is loaded, so null means nothing has been
     * loaded yet. Otherwise this returns the current url.
     */
    private static Object latestVideo(DealersMobileBusinessDetailsActivity activity) {
        return activity.videoPlayer.jzDataSource == null ? null : activity.videoPlayer.jzDataSource.getCurrentUrl();
    }

    @Test
    public void mobileBusinessApplicationFoundByScanGetsANewVideo() throws Exception {
        // RECORD_AUDIO is granted along with CAMERA because the recorder screen is opened later in
        // this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = MainActivityTest.mainAfterLogin("dealer", "dealer123");
        DealersMobileBusinessDetailsActivity details = start(DealersMobileBusinessDetailsActivity.class,
                MainActivityTest.open(main, "移动业务申报"));
        details.etSearchNumber.setText("LGA10103");
        details.llSearch.performClick();
        // An unknown chassis number only toasts and loads no application.
        awaitToast("未查询到该底盘号的移动业务申请");

        ShadowLooper.idleMainLooper();
        details.ivSearch.performClick();
        Intent scan = shadowOf(details).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner is played by returning RESULT_OK with the scanned code under "result". The
        // screen then searches that number itself.
        shadowOf(details).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "LGA10101"));
        await(() -> latestVideo(details) != null);
        assertEquals("LGA10101", details.tvCno.getText().toString());
        assertEquals("YW10001", details.tvOrderNo.getText().toString());
        assertEquals("审核未通过", details.tvAuditResult.getText().toString());
        assertTrue(latestVideo(details).toString().endsWith("/approval/10001_1.mp4"));
        // The right header button opens the video history, keyed by the application's id.
        details.right.performClick();
        Intent history = shadowOf(details).getNextStartedActivity();
        assertEquals(MobileBusinessVideoListActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("10001", history.getStringExtra("id"));

        // plays the recorder: VideoActivity hands back the recorded file's path
        ShadowLooper.idleMainLooper();
        details.ivTranscribeVideo.performClick();
        Intent recorder = shadowOf(details).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), recorder.getComponent().getClassName());
        // The recorder intent names the folder, and the test writes a 2048-byte zero-filled file
        // there after creating the folder. That file's path goes back with result code 1001,
        // unchanged from what the screen receives.
        File video = new File(recorder.getStringExtra("VIDEO_FOLDER_PATH"), "LGA10101_test.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[2048]);
        shadowOf(details).receiveResult(recorder, 1001, new Intent().putExtra("result", video.getPath()));
        ShadowLooper.idleMainLooper();
        details.btSubmit.performClick();
        await(details::isFinishing);
        assertEquals("视频上传成功", toast());

        DealersMobileBusinessDetailsActivity again = start(DealersMobileBusinessDetailsActivity.class,
                MainActivityTest.open(main, "移动业务申报"));
        again.etSearchNumber.setText("LGA10101");
        again.llSearch.performClick();
        await(() -> latestVideo(again) != null);
        // A fresh search shows a new audit state and the _2 video in place of _1, so the upload
        // became the application's latest video.
        assertEquals("待审核", again.tvAuditResult.getText().toString());
        assertTrue(latestVideo(again).toString().endsWith("/approval/10001_2.mp4"));
    }

    @Test
    public void aDeclarationOrReportWithABadFieldIsRefusedBeforeSending() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The branch account starts with exactly two fault declarations, and every refused submit
        // must leave that count unchanged.
        MainActivity main = MainActivityTest.mainAfterLogin("branch", "branch123");
        DeclareRecordActivity list = start(DeclareRecordActivity.class, MainActivityTest.open(main, "故障申报"));
        await(() -> declarations(list).getCount() == 2);
        click(list, R.id.tb_toolbar_batch_upload);
        // LGA10103 fails the chassis check and the phone has ten digits. Submit checks the chassis
        // first, then the photos (four of five shot), then the phone. Each refusal shows one
        // message, the phone's in a SweetAlertDialog rather than a toast.
        AddDeclareActivity add = fill(start(AddDeclareActivity.class, shadowOf(list).getNextStartedActivity()), "LGA10103", "1391234567");
        click(add, R.id.submit);
        assertEquals("请输入合法的底盘号", toast());
        ((TextView) add.findViewById(R.id.et_chassisNo)).setText("A1010110");
        for (int slot = 1; slot <= 4; slot++) {
            shoot(add, slot);
        }
        click(add, R.id.submit);
        assertEquals("请拍摄照片", toast());
        shoot(add, 5);
        click(add, R.id.submit);
        assertEquals("请填写11位数字电话号码", LoginActivityTest.alert());
        // No screen was started, so nothing was submitted, and a reopened list still shows two
        // rows.
        assertNull(shadowOf(add).getNextStartedActivity());
        DeclareRecordActivity again = start(DeclareRecordActivity.class, new Intent(main, DeclareRecordActivity.class));
        await(() -> declarations(again).getCount() == 2);
        assertEquals(2, declarations(again).getCount());

        // The branch has a single area. A report with an empty reason is refused, and the screen
        // stays open.
        ReservoirManagementActivity areas = start(ReservoirManagementActivity.class, MainActivityTest.open(main, "库区上报"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> rows(areas) == 1);
        row(areas, 0).performClick();
        ReportActivity report = start(ReportActivity.class, shadowOf(areas).getNextStartedActivity());
        await(() -> !report.tvAddress.getText().toString().isEmpty());
        report.btReport.performClick();
        assertEquals("请填写修改原因", toast());
        assertFalse(report.isFinishing());
    }
}
