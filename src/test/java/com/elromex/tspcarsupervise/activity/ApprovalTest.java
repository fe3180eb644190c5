/*
 * Robolectric tests that drive the approval, task history, headquarters check and mobile business
 * approval screens end to end, with the app's requests answered by StandInServer. Helpers turn a
 * view tree into plain text (shown), and tap, click and start move between screens, each started
 * activity being built from the intent the previous screen fired. Waits for loaded data go through
 * await, and clicks on views sleep first to clear the xUtils debounce. One test swaps a server
 * handler and restores it in finally, because the server from StandInServer.shared() is shared
 * with other tests.
 */
package com.elromex.tspcarsupervise.activity;

import static com.elromex.tspcarsupervise.activity.LoginActivityTest.text;
import static com.elromex.tspcarsupervise.activity.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.db.ScanHelper;
import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.videoList.MobileBusinessVideoListActivity;
import com.elromex.tspcarsupervise.ui.headquartersCheck.activity.HeadquartersCheckActivity;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.activity.MobileBusinessApprovalDetailActivity;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.activity.MobileBusinessApprovalListActivity;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditDetail;
import com.elromex.tspcarsupervise.view.dialog.RxDialogEditSureCancel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** 任务审批, 任务历史, 总部盘点 and 移动业务审批 against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {

    /** The texts a view shows, list rows one a line (an AdapterView's rows as its adapter makes them). */
    static String shown(View view) {
        // Each call returns its subtree's text, which the caller appends, so the result reads in
        // child order from the top of the tree down.
        StringBuilder out = new StringBuilder();
        // Only GONE is skipped; an INVISIBLE view still contributes its text.
        if (view.getVisibility() == View.GONE) {
            return "";
        } else if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            // A null adapter gives an empty string. Each row is followed by a newline, so rows
            // rendering "a " and "b " give "a \nb \n".
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // A null convertView makes the adapter build a fresh row, so no recycled row state
                // leaks into the text.
                out.append(shown(adapter.getView(i, null, (ViewGroup) view))).append('\n');
            }
        } else if (view instanceof TextView) {
            // Every TextView, including EditText and Button, adds its text and one space, which is
            // why the expected strings in the tests end in " \n".
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            // A RecyclerView has no row children until it is measured and laid out. An exact 1080
            // by 4000 pixel pass binds the rows that fit in that height; rows below it are not
            // seen.
            if (view instanceof RecyclerView) {
                view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, 1080, 4000);
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Logs in through MainActivityTest and returns the main grid screen, from which the tests open
     * cards.
     */
    static MainActivity grid(String user, String password) throws Exception {
        return MainActivityTest.mainAfterLogin(user, password);
    }

    /** Taps the first row of the list that shows text. */
    static void tap(AdapterView<?> list, String text) throws InterruptedException {
        Thread.sleep(310);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is rendered afresh and matched by substring, so the first row containing
            // the text wins. performItemClick is given a null view and id 0.
            if (shown(list.getAdapter().getView(i, null, list)).contains(text)) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        // The failure message carries the whole list's text.
        throw new AssertionError(text + " not in " + shown(list));
    }

    /** xUtils drops a click that comes within 300 ms of the one before. */
    static void click(View view) throws InterruptedException {
        Thread.sleep(310);
        view.performClick();
    }

    static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // Fails if the last screen started a different activity. A null intent, when nothing was
        // started, fails here with a NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume before the test touches it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static AccraditationTaskActivity items(Intent intent) throws InterruptedException {
        AccraditationTaskActivity activity = start(AccraditationTaskActivity.class, intent);
        // Waits until at least one item has loaded, so this helper only fits lists expected to be
        // non-empty; the empty-list case below uses start instead.
        await(() -> activity.items.size() > 0);
        return activity;
    }

    static ListView list(AccraditationTaskActivity activity) {
        // The static getter returns the pull-to-refresh wrapper, and its inner ListView is what
        // shown and tap read.
        return AccraditationTaskActivity.getListView(activity).getRefreshableView();
    }

    /** 任务历史 (source "1") or 盘点任务历史 ("2") from the grid, searched for a chassis number. */
    static TaskHistoryActivity history(MainActivity main, String card, String cno) throws InterruptedException {
        TaskHistoryActivity activity = start(TaskHistoryActivity.class, MainActivityTest.open(main, card));
        ((EditText) activity.findViewById(R.id.et_input_search_number)).setText(cno);
        // Goes through click so the search is not dropped by the debounce.
        click(activity.findViewById(R.id.rl_btn_search));
        await(() -> !activity.taskList.isEmpty());
        return activity;
    }

    @Test
    public void theApprovalListsShowBatchesDealersAndInventoryBatchesAndSearchByChassisNumber() throws Exception {
        // Opens the approval card as the supervisor account.
        Intent intent = MainActivityTest.open(grid("supervisor", "super123"), "任务审批");
        AccraditationActivity activity = start(AccraditationActivity.class, intent);
        View tasks = activity.taskFragment.getView().findViewById(R.id.accTask_pullToRefresh);
        // The lists load asynchronously, so each check waits for a known row before asserting.
        // shown is passed as the assertion message so a failure prints the list.
        await(() -> shown(tasks).contains("任务编号：9107"));
        assertTrue(shown(tasks), shown(tasks).contains("任务编号：9107 下发时间：2026年12月17日12时 2"));
        // Batch 9102 must not appear in the supervisor's task tab.
        assertFalse(shown(tasks).contains("9102"));
        View dealers = activity.dealerFragment.getView().findViewById(R.id.accDealer_pullToRefresh);
        await(() -> shown(dealers).contains("荆门汽贸有限公司"));
        assertTrue(shown(dealers), shown(dealers).contains("荆门汽贸有限公司 2"));

        // Page 2 is the inventory tab; moving there sets sourceType to 2, which is asserted below.
        AccraditationActivity.getViewPager(activity).setCurrentItem(2);
        View checks = activity.checkFragment.getView().findViewById(R.id.accCheckTask_pullToRefresh);
        await(() -> shown(checks).contains("9108"));
        assertTrue(shown(checks), shown(checks).contains("任务编号：9108 下发时间：2026年12月17日12时 1"));
        assertEquals(2, activity.sourceType);
        tap(((PullToRefreshListView) checks).getRefreshableView(), "9108");
        // getNextStartedActivity removes the intent it returns, so each call sees the next screen
        // started.
        Intent batch = shadowOf(activity).getNextStartedActivity();
        assertEquals(9108, batch.getIntExtra("taskId", 0));
        // Tapping an inventory batch sends its taskId together with Source 4.
        assertEquals(4, batch.getIntExtra("Source", 0));

        activity.etInputSearchNumber.setText("LGA90007");
        // A search from this tab starts the item list with the chassis number, Source 3 and the
        // tab's source_type 2.
        click(activity.findViewById(R.id.rl_btn_search));
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("LGA90007", search.getStringExtra("cno"));
        assertEquals(3, search.getIntExtra("Source", 0));
        assertEquals(2, search.getIntExtra("source_type", 0));
    }

    @Test
    public void theItemsOfABatchADealerAndAChassisNumberAreListed() throws Exception {
        // Uses the admin account, whose dealer tab is checked below.
        MainActivity main = grid("admin", "admin123");
        AccraditationActivity approvals = start(AccraditationActivity.class, MainActivityTest.open(main, "任务审批"));
        ListView dealers = ((PullToRefreshListView) approvals.dealerFragment.getView()
                .findViewById(R.id.accDealer_pullToRefresh)).getRefreshableView();
        await(() -> shown(dealers).contains("十堰东风汽贸"));
        tap(dealers, "十堰东风汽贸");
        AccraditationTaskActivity dealer = items(shadowOf(approvals).getNextStartedActivity());
        // After a dealer row is tapped, the item list header shows the dealer's name.
        assertEquals("十堰东风汽贸", text(dealer, R.id.tv_accTaskid));
        // headquarters sees what the supervisor passed, labelled so
        assertTrue(shown(list(dealer)), shown(list(dealer)).contains("任务单号:9102 底盘号:LGA90004 任务时间:2026年12月12日0时 审批通过"));

        // Searching by chassis number opens the item list with that number in the header.
        approvals.etInputSearchNumber.setText("LGA90003");
        click(approvals.findViewById(R.id.rl_btn_search));
        AccraditationTaskActivity byCno = items(shadowOf(approvals).getNextStartedActivity());
        assertEquals("底盘号:LGA90003", text(byCno, R.id.tv_accTaskid));
        assertTrue(shown(list(byCno)), shown(list(byCno)).contains("荆州汽贸有限公司 任务单号:9101 底盘号:LGA90003 任务时间:2026年12月14日0时 待审批"));
    }

    @Test
    public void aBatchClosedWhileItsItemsAreOnTheirWayDropsTheReply() throws Exception {
        MainActivity main = grid("supervisor", "super123");
        AccraditationActivity approvals = start(AccraditationActivity.class, MainActivityTest.open(main, "任务审批"));
        ListView batches = ((PullToRefreshListView) approvals.taskFragment.getView()
                .findViewById(R.id.accTask_pullToRefresh)).getRefreshableView();
        await(() -> shown(batches).contains("9107"));
        // closed holds the server's reply until the screen is gone, and answered tells the test
        // the reply has been produced.
        CompletableFuture<Void> closed = new CompletableFuture<>(), answered = new CompletableFuture<>();
        // items[0] keeps what on returns. The new handler delegates to it, and the finally block
        // registers it again.
        StandInServer.Handler[] items = new StandInServer.Handler[1];
        items[0] = StandInServer.shared().on("/check/getCheckTaskDetailList.do", request -> {
            // Blocks the server's thread until the test completes closed.
            closed.join();
            Object reply = items[0].handle(request);
            answered.complete(null);
            return reply;
        });
        try {
            tap(batches, "9107");
            AccraditationTaskActivity batch = start(AccraditationTaskActivity.class, shadowOf(approvals).getNextStartedActivity());
            // Clicks every ImageButton child of the toolbar, which here is the navigation arrow.
            for (int i = 0; i < batch.toolbar.getChildCount(); i++) {
                if (batch.toolbar.getChildAt(i) instanceof ImageButton) {
                    batch.toolbar.getChildAt(i).performClick(); // the back arrow
                }
            }
            assertTrue(batch.isFinishing());
            closed.complete(null);
            // Waits up to 5 s for the held reply, then sleeps 300 ms and runs the main looper, so
            // a late reply would have reached the closed screen.
            answered.get(5, TimeUnit.SECONDS);
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            // The closed screen ignored the reply, leaving its item list empty.
            assertTrue(batch.items.isEmpty());
        } finally {
            // Completing closed again is harmless if it is already done, and it keeps the server
            // thread from hanging after a failed assertion. The earlier handler is then put back
            // for other tests.
            closed.complete(null);
            StandInServer.shared().on("/check/getCheckTaskDetailList.do", items[0]);
        }
    }

    @Test
    public void aPhotoTaskIsPassedAndAVideoTaskRefusedAndBothLeaveTheList() throws Exception {
        MainActivity main = grid("supervisor", "super123");
        AccraditationActivity approvals = start(AccraditationActivity.class, MainActivityTest.open(main, "任务审批"));
        ListView batches = ((PullToRefreshListView) approvals.taskFragment.getView()
                .findViewById(R.id.accTask_pullToRefresh)).getRefreshableView();
        await(() -> shown(batches).contains("9101"));
        tap(batches, "9101");
        AccraditationTaskActivity batch = items(shadowOf(approvals).getNextStartedActivity());
        // The header shows the batch number.
        assertEquals("任务编号:9101", text(batch, R.id.tv_accTaskid));

        tap(list(batch), "LGA90001");
        // The item opens for a result; the request intent is kept so it can be paired with
        // receiveResult later.
        Intent open = shadowOf(batch).getNextStartedActivityForResult().intent;
        AccraditationDetailsActivity photo = start(AccraditationDetailsActivity.class, open);
        // state becomes nonzero once the detail has loaded.
        await(() -> photo.state != 0);
        // Five fields are joined with spaces and compared in one assertion.
        assertEquals("9101 LGA90001 2026-12-15 09:12:40 湖北省荆州市沙市区北京路 湖北省荆州市沙市区江津路",
                text(photo, R.id.tv_taskNum) + " " + text(photo, R.id.tv_chassisNo) + " " + text(photo, R.id.tv_time) + " "
                        + text(photo, R.id.tv_carPosition) + " " + text(photo, R.id.tv_photoPosition));
        ImageView picture = photo.findViewById(R.id.img_chassisNo);
        // Pictures load asynchronously, so the test waits for the drawable.
        await(() -> picture.getDrawable() != null);
        assertTrue(picture.getDrawable() != null);
        click(picture);
        Intent zoom = shadowOf(photo).getNextStartedActivity();
        // The zoom screen gets the picture's URL under url1, and starting it checks that it opens
        // with that intent.
        assertTrue(zoom.getStringExtra("url1").endsWith("/approval/shot.png"));
        start(ZoomingActivity.class, zoom);

        click(photo.findViewById(R.id.btn_pass));
        await(photo::isFinishing);
        assertEquals("审批成功", LoginActivityTest.toast());
        // The two activities were built separately, so the detail's result is handed to the batch
        // by hand; the batch then drops the passed row.
        shadowOf(batch).receiveResult(open, android.app.Activity.RESULT_OK, shadowOf(photo).getResultIntent());
        assertFalse(shown(list(batch)).contains("LGA90001"));

        tap(list(batch), "LGA90002");
        // A video item opens a different detail screen from a photo item.
        AccraditationVideoActivity video = start(AccraditationVideoActivity.class, shadowOf(batch).getNextStartedActivityForResult().intent);
        await(() -> video.state != 0);
        // The video player is given the item's video URL.
        assertTrue(video.videoPlayer.jzDataSource.getCurrentUrl().toString().endsWith("/approval/video.avi"));
        ((EditText) video.findViewById(R.id.et_video_comments)).setText("视频看不清车架号");
        // Refuses the item with a comment filled in.
        click(video.findViewById(R.id.tv_video_exam_refuse));
        await(video::isFinishing);

        // Reuses the open intent, now pointed at the batch screen with Source 1 and taskId 9101.
        // The greedy regex keeps the last chassis number in the text, so "...底盘号:LGA90003 ..."
        // becomes "LGA90003".
        AccraditationTaskActivity again = items(open.setClass(main, AccraditationTaskActivity.class).putExtra("Source", 1).putExtra("taskId", 9101));
        assertEquals("LGA90003", shown(list(again)).replaceAll("(?s).*底盘号:(LGA\\d+).*", "$1"));
        // Task history then shows the supervisor's outcome for each of the two items.
        assertTrue(shown(history(main, "任务历史", "LGA90001").findViewById(R.id.task_history_list)).contains("商审批通过"));
        assertTrue(shown(history(main, "任务历史", "LGA90002").findViewById(R.id.task_history_list)).contains("商审批不通过"));
    }

    @Test
    public void taskHistoryAndInventoryHistoryShowARecordsFieldsAndPicturesOrVideo() throws Exception {
        MainActivity main = grid("supervisor", "super123");
        // Task history for one chassis number lists two records, one line each.
        TaskHistoryActivity history = history(main, "任务历史", "LGA90006");
        assertEquals("荆州汽贸有限公司 任务单号:9100 底盘号:LGA90006 任务时间:2026-11-19 00:00:00 总审通过 \n"
                + "荆州汽贸有限公司 任务单号:9104 底盘号:LGA90006 任务时间:2026-11-24 00:00:00 总审不通过 \n",
                shown(history.findViewById(R.id.task_history_list)));
        // Tapping a record opens its detail, and the test waits for the state label to know it has
        // loaded.
        tap(history.findViewById(R.id.task_history_list), "9100");
        TaskHistoryInfoActivity photo = start(TaskHistoryInfoActivity.class, shadowOf(history).getNextStartedActivity());
        await(() -> text(photo, R.id.tv_state).equals("总审通过"));
        // Nine fields joined with spaces are compared in one assertion.
        assertEquals("9100 LGA90006 SAP90006 荆州服务站 F901 2026-11-20 14:30:00 出库 2026-12-01 10:00:00 湖北省荆州市沙市区北京路",
                String.join(" ", text(photo, R.id.tv_taskId), text(photo, R.id.tv_cno), text(photo, R.id.tv_sap),
                        text(photo, R.id.tv_servedName), text(photo, R.id.tv_servedCode), text(photo, R.id.tv_shotTime),
                        text(photo, R.id.tv_outState), text(photo, R.id.tv_outTime), text(photo, R.id.tv_addr)));
        ImageView full = photo.findViewById(R.id.img_full);
        await(() -> full.getDrawable() != null);
        click(full);
        // Tapping the full picture opens the viewer at position 1.
        assertEquals(1, shadowOf(photo).getNextStartedActivity().getIntExtra("currentPosition", 0));

        tap(history.findViewById(R.id.task_history_list), "9104");
        TaskHistoryInfoActivity video = start(TaskHistoryInfoActivity.class, shadowOf(history).getNextStartedActivity());
        await(() -> text(video, R.id.tv_state).equals("总审不通过"));
        // A video record plays through the video player instead of showing pictures.
        assertTrue(video.videoPlayer.jzDataSource.getCurrentUrl().toString().endsWith("/approval/video.avi"));

        // The inventory history card lists only the inventory record for the same chassis number.
        TaskHistoryActivity inventory = history(main, "盘点任务历史", "LGA90006");
        assertEquals("荆州汽贸有限公司 任务单号:9105 底盘号:LGA90006 任务时间:2026-12-01 00:00:00 商审批不通过 \n",
                shown(inventory.findViewById(R.id.task_history_list)));
        tap(inventory.findViewById(R.id.task_history_list), "9105");
        TaskHistoryInfoActivity checked = start(TaskHistoryInfoActivity.class, shadowOf(inventory).getNextStartedActivity());
        await(() -> text(checked, R.id.tv_state).equals("商审批不通过"));
        assertEquals("9105", text(checked, R.id.tv_taskId));
    }

    @Test
    public void headquartersChecksAVehicleTypedScannedOrFromTheScanHistory() throws Exception {
        HeadquartersCheckActivity activity = start(HeadquartersCheckActivity.class,
                MainActivityTest.open(grid("admin", "admin123"), "总部盘点"));
        activity.etSearchNumber.setText("LGA90001");
        // The search layout is clicked directly, with no debounce wait, since it is this screen's
        // first click.
        activity.llSearch.performClick();
        await(() -> !activity.checkList.isEmpty());
        // One row is shown per result, and the test then checks that a timestamp starting with
        // "20" was filled in.
        assertEquals("底盘号:LGA90001 荆州汽贸有限公司  待销售 \n", shown(activity.mListView));
        assertTrue(activity.checkList.get(0).createTime.startsWith("20"));

        activity.ivSearch.performClick();
        // The scan icon opens CaptureActivity for a result, which is answered below with the
        // scanned text under "result".
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("result", "LGA90006"));
        await(() -> shown(activity.mListView).contains("LGA90006"));
        assertEquals("底盘号:LGA90006 荆州汽贸有限公司  已出库 \n", shown(activity.mListView));

        // A scan record is written straight into the local scan history before the record screen
        // is opened.
        ScanHelper scans = new ScanHelper(activity);
        scans.insert("LGA90001", "2026-12-17 09:00:00");
        scans.close();
        activity.right.performClick();
        Intent records = shadowOf(activity).getNextStartedActivityForResult().intent;
        ScanRecordActivity scanned = start(ScanRecordActivity.class, records);
        tap(scanned.findViewById(R.id.lv_scan_record), "LGA90001");
        // The record screen's result is delivered with result code 2.
        shadowOf(activity).receiveResult(records, 2, shadowOf(scanned).getResultIntent());
        await(() -> shown(activity.mListView).contains("LGA90001"));
        assertEquals("底盘号:LGA90001 荆州汽贸有限公司  待销售 \n", shown(activity.mListView));

        // An unknown chassis number gives a toast and an empty list.
        activity.etSearchNumber.setText("LGA90099");
        activity.llSearch.performClick();
        // getLatestToast is checked for null first, since no toast may have been shown yet.
        await(() -> ShadowToast.getLatestToast() != null && "未查询到车辆信息".equals(LoginActivityTest.toast()));
        assertEquals("", shown(activity.mListView));
    }

    @Test
    public void aMobileBusinessApplicationIsOpenedWithItsVideosAndApproved() throws Exception {
        MainActivity main = grid("supervisor", "super123");
        // The controller is kept so that the list can later be paused and resumed.
        ActivityController<MobileBusinessApprovalListActivity> screen = Robolectric.buildActivity(
                MobileBusinessApprovalListActivity.class, MainActivityTest.open(main, "移动业务审批")).setup();
        MobileBusinessApprovalListActivity list = screen.get();
        // Runs main-looper tasks scheduled up to 2 s ahead, letting delayed posts from the screen
        // run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> shown(list.recyclerView).contains("LGA90001"));
        assertTrue(shown(list.recyclerView), shown(list.recyclerView).contains("荆州汽贸有限公司 底盘号：LGA90001 提交时间：2026-12-15 10:30:00"));
        // An application for LGA90005 is not listed for this account.
        assertFalse(shown(list.recyclerView).contains("LGA90005"));

        // Rows are clicked as RecyclerView children, which exist because shown laid the view out
        // above.
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            if (shown(list.recyclerView.getChildAt(i)).contains("LGA90001")) {
                list.recyclerView.getChildAt(i).performClick();
            }
        }
        // peek leaves the intent in place until getNextStartedActivity takes it.
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        MobileBusinessApprovalDetailActivity detail = start(MobileBusinessApprovalDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // Five detail fields joined with spaces are compared at once.
        assertEquals("YD9501 荆州汽贸有限公司 试乘试驾 湖北省荆州市华中大区 刘销售", String.join(" ", detail.tvOrderNo.getText(),
                detail.tvDlrName.getText(), detail.tvBusiness.getText(), detail.tvAddress.getText(), detail.tvApplicant.getText()));
        // The data source is set only after the video has loaded.
        await(() -> detail.videoPlayer.jzDataSource != null);
        assertTrue(detail.videoPlayer.jzDataSource.getCurrentUrl().toString().endsWith("/approval/video.avi"));

        // The right toolbar control opens the list of the application's videos.
        detail.right.performClick();
        MobileBusinessVideoListActivity videos = start(MobileBusinessVideoListActivity.class, shadowOf(detail).getNextStartedActivity());
        // The list holds two videos, and the regex checks that their two timestamps appear in this
        // order.
        await(() -> videos.videos.size() == 2);
        assertTrue(shown(videos.findViewById(R.id.recycler_view)), shown(videos.findViewById(R.id.recycler_view))
                .matches("(?s).*2026-12-15 10:20:00.*2026-12-14 16:05:00.*"));

        // Approving finishes the detail screen with a success toast.
        detail.btThrough.performClick();
        await(detail::isFinishing);
        assertEquals("审批成功", LoginActivityTest.toast());
        // Pausing and resuming the list makes it reload, after which the approved application is
        // gone.
        screen.pause().resume();
        await(() -> !shown(list.recyclerView).contains("LGA90001"));
        assertFalse(shown(list.recyclerView).contains("LGA90001"));
    }

    @Test
    public void aRefusalWithoutARemarkOrReasonIsRefused() throws Exception {
        MainActivity main = grid("supervisor", "super123");
        // The detail is opened directly by pk_Id and taskId rather than through the list.
        Intent open = new Intent(main, AccraditationDetailsActivity.class).putExtra("pk_Id", 9003).putExtra("taskId", 9101);
        AccraditationDetailsActivity photo = start(AccraditationDetailsActivity.class, open);
        await(() -> photo.state == 2);
        // Rejecting without a remark shows an alert and keeps the screen open.
        click(photo.findViewById(R.id.btn_reject));
        assertEquals("拒绝时审批备注不能为空", LoginActivityTest.alert());
        assertFalse(photo.isFinishing());
        // The item is still pending in its batch.
        AccraditationTaskActivity batch = items(new Intent(main, AccraditationTaskActivity.class).putExtra("Source", 1).putExtra("taskId", 9101));
        assertTrue(shown(list(batch)).contains("LGA90003"));

        // The manager account has its own approval list.
        MainActivity manager = grid("manager", "manager123");
        MobileBusinessApprovalListActivity list = start(MobileBusinessApprovalListActivity.class, MainActivityTest.open(manager, "移动业务审批"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> list.items.stream().anyMatch(item -> item.cno.equals("LGA90004")));
        // Only the id is set on the application handed to the detail screen.
        MobileAuditDetail application = new MobileAuditDetail();
        application.id = "9502";
        MobileBusinessApprovalDetailActivity detail = start(MobileBusinessApprovalDetailActivity.class,
                new Intent(manager, MobileBusinessApprovalDetailActivity.class).putExtra("MobileAuditDetail", application));
        // Refusing asks for a reason in an RxDialogEditSureCancel.
        detail.btRefused.performClick();
        RxDialogEditSureCancel reason = (RxDialogEditSureCancel) ShadowDialog.getLatestDialog();
        // Confirming with no reason leaves the dialog showing.
        reason.getSureView().performClick();
        assertTrue(reason.isShowing());
        reason.getEditText().setText("路线与业务不符");
        reason.getSureView().performClick();
        await(detail::isFinishing);
        // A forced refresh reloads the list, from which the refused application has gone.
        list.smartRefreshLayout.autoRefresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> list.items.stream().noneMatch(item -> item.cno.equals("LGA90004")));
        assertFalse(shown(list.recyclerView).contains("LGA90004"));
    }

    @Test
    public void headquartersApprovesWhatTheSupervisorPassedAndTheSupervisorSeesItDone() throws Exception {
        MainActivity main = grid("supervisor", "super123");
        // Item 9006 was already passed by the supervisor.
        AccraditationDetailsActivity done = start(AccraditationDetailsActivity.class,
                new Intent(main, AccraditationDetailsActivity.class).putExtra("pk_Id", 9006));
        await(() -> done.state != 0);
        click(done.findViewById(R.id.btn_pass));
        // A second pass by the supervisor is refused with an alert.
        assertEquals("已审批", LoginActivityTest.alert());
        // the supervisor's rows carry no state label; headquarters' do
        assertEquals("\n荆门汽贸有限公司 任务单号:9108 底盘号:LGA90007 任务时间:2026年12月17日12时 \n",
                shown(list(items(new Intent(main, AccraditationTaskActivity.class).putExtra("Source", 4).putExtra("taskId", 9108)))));

        // The admin account then passes the same item, and task history shows the final approval.
        MainActivity admin = grid("admin", "admin123");
        AccraditationDetailsActivity pending = start(AccraditationDetailsActivity.class,
                new Intent(admin, AccraditationDetailsActivity.class).putExtra("pk_Id", 9006));
        await(() -> pending.state != 0);
        click(pending.findViewById(R.id.btn_pass));
        await(pending::isFinishing);
        TaskHistoryActivity history = history(admin, "任务历史", "LGA90004");
        assertTrue(shown(history.findViewById(R.id.task_history_list)).contains("总审通过"));
    }

    @Test
    public void aSearchFromTheInventoryTabLooksUpInventoryTasksAndApprovesThemThere() throws Exception {
        MainActivity main = grid("supervisor", "super123");
        // Source 3 with a chassis number is the search mode. new Intent(search) copies it, so each
        // variant differs only in source_type.
        Intent search = new Intent(main, AccraditationTaskActivity.class).putExtra("cno", "LGA90005").putExtra("Source", 3);
        // With source_type 0 nothing is found, giving the empty-list toast. start is used here
        // because items waits for at least one item.
        start(AccraditationTaskActivity.class, new Intent(search).putExtra("source_type", 0));
        await(() -> ShadowToast.getLatestToast() != null && "列表为空".equals(LoginActivityTest.toast()));
        assertEquals("列表为空", LoginActivityTest.toast());

        AccraditationTaskActivity inventory = items(new Intent(search).putExtra("source_type", 2));
        assertTrue(shown(list(inventory)).contains("任务单号:9103 底盘号:LGA90005"));
        tap(list(inventory), "LGA90005");
        Intent open = shadowOf(inventory).getNextStartedActivityForResult().intent;
        // source_type 2 is passed on to the detail screen.
        assertEquals(2, open.getIntExtra("source_type", 0));
        AccraditationDetailsActivity photo = start(AccraditationDetailsActivity.class, open);
        await(() -> photo.state == 2);
        assertEquals("湖北省十堰市张湾区东岳路", text(photo, R.id.tv_photoPosition));
        click(photo.findViewById(R.id.btn_pass));
        await(photo::isFinishing);
        // Inventory history then shows the supervisor's pass.
        TaskHistoryActivity history = history(main, "盘点任务历史", "LGA90005");
        assertTrue(shown(history.findViewById(R.id.task_history_list)).contains("商审批通过"));
    }
}
