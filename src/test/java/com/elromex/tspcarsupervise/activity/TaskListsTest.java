/*
 * Robolectric tests for the task screens reached from the grid: PartitionTaskActivity for "任务列表",
 * TaskListActivity with its fragments, GarvoRioClassificationListActivity for "异常任务", and
 * ClassificationRegulationActivity for risk warnings. The helpers walk the view tree for visible
 * texts (texts, shows) and find task rows by their task number and chassis number label (row).
 * open goes through MainActivityTest's login and grid, next builds whatever screen was started
 * last, and tap clicks a pull-to-refresh row by its text. Data loads asynchronously, so the tests
 * poll with LoginActivityTest.await before asserting. The tall screen qualifier lets every list
 * lay out all its rows, since rows that are not laid out cannot be found.
 */
package com.elromex.tspcarsupervise.activity;

import static com.elromex.tspcarsupervise.activity.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.db.Database;
import com.elromex.tspcarsupervise.fragment.SiteAbnormalFragment;
import com.elromex.tspcarsupervise.fragment.SiteCustomizationFragment;
import com.elromex.tspcarsupervise.fragment.TaskListFragment;
import com.elromex.tspcarsupervise.ui.checkTask.CheckTaskFragment;
import com.elromex.tspcarsupervise.ui.classificationRegulation.ClassificationRegulationActivity;
import com.elromex.tspcarsupervise.ui.classificationRegulation.details.ClassificationRegulationDetailsActivity;
import com.elromex.tspcarsupervise.ui.garvoRio.classificationList.GarvoRioClassificationListActivity;
import com.elromex.tspcarsupervise.view.SegmentControl;
import com.elromex.tspcarsupervise.view.dialog.NavigationDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 任务列表 and 异常任务: statistics, the tasks of an area, dealer, batch or chassis number, and risk warnings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough for every row of a list
public class TaskListsTest {

    /** The texts shown under root, in drawing order. */
    static List<String> texts(View root) {
        // Depth-first, each view before its children. An invisible or gone view hides its whole
        // subtree. For example, a layout holding a TextView "a" and a gone TextView "b" yields
        // ["a"].
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Edit fields are skipped so that text the test typed does not count as shown.
        if (root instanceof TextView && !(root instanceof EditText)) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    static boolean shows(Activity activity, String text) {
        // Idles first so adapter updates posted after a load are drawn before the texts are read.
        ShadowLooper.idleMainLooper();
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    static <T extends Activity> T open(String user, String password, String card, Class<T> screen) throws Exception {
        // Logs in, taps the card, asserts which screen it started, and builds that screen with the
        // same Intent.
        Intent intent = MainActivityTest.open(MainActivityTest.mainAfterLogin(user, password), card);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The row of the task list showing this batch and chassis number. */
    static View row(Activity activity, int taskId, String cno) {
        // Only laid-out children of shown RecyclerViews are searched, and the first matching row
        // is returned. The label has four spaces between its parts: taskId 8001 and cno "LGA80002"
        // give "任务单号:8001    底盘号:LGA80002". Returns null when no row matches.
        ShadowLooper.idleMainLooper();
        for (RecyclerView list : lists(activity.getWindow().getDecorView())) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains("任务单号:" + taskId + "    底盘号:" + cno)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static List<RecyclerView> lists(View root) {
        List<RecyclerView> lists = new ArrayList<>();
        // A shown RecyclerView is collected without looking inside it. Any other ViewGroup,
        // including a RecyclerView that is not shown, is searched further.
        if (root instanceof RecyclerView && root.isShown()) {
            lists.add((RecyclerView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                lists.addAll(lists(((ViewGroup) root).getChildAt(i)));
            }
        }
        return lists;
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Consumes the next started Intent, checks its target and builds that screen from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void statisticsByAreaBatchAndDealerAndTheSearchByChassisNumber() throws Exception {
        PartitionTaskActivity activity = open("sxsuper", "sxsuper123", "任务列表", PartitionTaskActivity.class);
        await(() -> shows(activity, "兰州(3)"));
        assertTrue(shows(activity, "天水(2)"));

        SegmentControl segments = activity.findViewById(R.id.segment_control_partition);
        // Page 1 of the segment control lists batches; the customised ones appear first.
        segments.getChildAt(1).performClick();
        await(() -> shows(activity, "8001(4)"));
        assertTrue(shows(activity, "2026年12月14日0时"));
        assertTrue(shows(activity, "8002(1)"));
        // tv_check switches the page to inventory batches, which replace the customised ones.
        Thread.sleep(310); // xUtils drops a click within 300 ms of the one before
        activity.findViewById(R.id.tv_check).performClick();
        await(() -> shows(activity, "8004(2)") && !shows(activity, "8001(4)"));
        assertTrue(shows(activity, "2026年12月16日0时"));
        assertFalse(shows(activity, "8001(4)"));

        segments.getChildAt(2).performClick();
        // Selecting segment 2 must move the ViewPager to its third page, where dealers are listed.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.partition_vp)).getCurrentItem());
        await(() -> shows(activity, "兰州汽贸(3)"));
        assertTrue(shows(activity, "天水汽贸(2)"));
        // The dealer's screen lists tasks from several batches, but only the dealer's own
        // vehicles; LGA80001 of batch 8001 is absent.
        tap(activity, R.id.listview3, "天水汽贸(2)");
        TaskListActivity dealer = next(activity, TaskListActivity.class);
        await(() -> row(dealer, 8002, "LGA80005") != null);
        assertTrue(texts(row(dealer, 8002, "LGA80005")).contains("任务已过期"));
        assertTrue(row(dealer, 8001, "LGA80003") != null);
        assertNull(row(dealer, 8001, "LGA80001"));

        EditText search = activity.findViewById(R.id.et_partition_search);
        // An empty search shows a toast and starts nothing; a chassis number opens
        // TaskListActivity with "定制任务" as its first segment.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入底盘号", LoginActivityTest.toast());
        search.setText("LGA80001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TaskListActivity found = next(activity, TaskListActivity.class);
        await(() -> row(found, 8001, "LGA80001") != null);
        assertEquals("定制任务", texts(found.findViewById(R.id.segment_control_c_a)).get(0));
    }

    @Test
    public void theTasksOfAnAreaWithTheirOnlineStateFilteredByChassisNumberOpenByType() throws Exception {
        PartitionTaskActivity partition = open("sxsuper", "sxsuper123", "任务列表", PartitionTaskActivity.class);
        tap(partition, R.id.listview1, "兰州(3)");
        TaskListActivity activity = next(partition, TaskListActivity.class);
        await(() -> row(activity, 8001, "LGA80004") != null);
        assertTrue(shows(activity, "兰州"));
        assertTrue(row(activity, 8001, "LGA80002") != null);
        assertTrue(texts(row(activity, 8001, "LGA80004")).contains("审批未通过"));
        assertNull(row(activity, 8001, "LGA80003"));
        // The online state arrives after the rows, so it is awaited. A selected status icon marks
        // the vehicle online.
        await(() -> row(activity, 8001, "LGA80001").findViewById(R.id.ivOnlineStatus).isSelected());
        assertFalse(row(activity, 8001, "LGA80002").findViewById(R.id.ivOnlineStatus).isSelected());

        ((EditText) activity.findViewById(R.id.et_input_search_number)).setText("80002");
        assertNull(row(activity, 8001, "LGA80001"));
        // A customised task opens SendVideoActivity and passes its task number and chassis number
        // as extras.
        row(activity, 8001, "LGA80002").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendVideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(8001, opened.getIntExtra("PkId", 0));
        assertEquals("LGA80002", opened.getStringExtra("ChassisNo"));
    }

    /** Taps the row of a pull-to-refresh list that shows text. */
    static void tap(Activity activity, int id, String text) throws InterruptedException {
        // The rows live in the ListView that PullToRefreshListView wraps.
        ListView list = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
        await(() -> shows(activity, text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // Child indexes count from the first visible row, so the adapter position is
                // getFirstVisiblePosition plus the index. Every matching row is clicked, not only
                // the first.
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
            }
        }
    }

    /** Opens a batch of 任务列表's 按任务 page: the customised ones, or with check the inventory ones. */
    static TaskListActivity batch(String batch, boolean check) throws Exception {
        // With check false the batch is looked up among the customised batches. With check true,
        // tv_check first switches to the inventory batches, after the 310 ms pause that the click
        // throttle needs.
        PartitionTaskActivity partition = open("sxsuper", "sxsuper123", "任务列表", PartitionTaskActivity.class);
        ((SegmentControl) partition.findViewById(R.id.segment_control_partition)).getChildAt(1).performClick();
        if (check) {
            Thread.sleep(310);
            partition.findViewById(R.id.tv_check).performClick();
        }
        tap(partition, R.id.listview2, batch);
        return next(partition, TaskListActivity.class);
    }

    /**
     * Deleting first means the insert never meets an existing row with this primary key, so each
     * call leaves exactly one local record for pk.
     */
    private static void keepOnPhone(int pk, String cno, int status) {
        Database.getDatabase().deleteAData(pk);
        Database.getDatabase().addAData(pk, 8001, cno, 0, "2026-12-14", status, 0, new byte[]{1}, 1, new byte[]{2}, 1,
                null, null, "2026-12-16 10:00:00", "", (byte) 0, "", 0);
    }

    @Test
    public void aBatchSplitsIntoNotShotAndShotByThePhonesTaskTable() throws Exception {
        // Local record 8000 has status 1 and 8001 has status 2. The batch then shows LGA80001
        // under "已拍摄" and LGA80002 under "未拍摄".
        keepOnPhone(8000, "LGA80001", 1);
        keepOnPhone(8001, "LGA80002", 2);
        TaskListActivity activity = batch("8001(4)", false);
        assertTrue(activity.fragments.get(0) instanceof TaskListFragment);
        await(() -> row(activity, 8001, "LGA80001") != null);
        List<String> shown = texts(activity.getWindow().getDecorView());
        // Position in the drawing order shows the grouping: the "未拍摄" header, then LGA80002 and
        // LGA80004, then the "已拍摄" header, then LGA80001.
        assertTrue(shown.indexOf("未拍摄") < shown.indexOf("任务单号:8001    底盘号:LGA80002"));
        assertTrue(shown.indexOf("任务单号:8001    底盘号:LGA80004") < shown.indexOf("已拍摄"));
        assertTrue(shown.indexOf("已拍摄") < shown.indexOf("任务单号:8001    底盘号:LGA80001"));
        // Loading the batch removes the status-2 record and keeps the status-1 record unchanged.
        assertNull(Database.getDatabase().dbQueryOneById(8001));
        assertEquals(1, Database.getDatabase().dbQueryOneById(8000).getStatus());
        // Removes the record this test left, so other tests start from an empty table.
        Database.getDatabase().deleteAData(8000);
    }

    @Test
    public void anExpiredInventoryTaskIsRefusedAndAnOpenOneOpensAsInventory() throws Exception {
        TaskListActivity activity = batch("8004(2)", true);
        await(() -> row(activity, 8004, "LGA80003") != null);
        assertTrue(texts(row(activity, 8004, "LGA80003")).contains("任务已过期"));
        // An expired inventory task only shows the toast; nothing is started.
        row(activity, 8004, "LGA80003").performClick();
        assertEquals("任务已过期", LoginActivityTest.toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(activity, 8004, "LGA80001").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // An open inventory task goes to SendImagesActivity with PkId 8020, which differs from its
        // task number 8004, and with SourceType 11.
        assertEquals(SendImagesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(8020, opened.getIntExtra("PkId", 0));
        assertEquals(11, opened.getIntExtra("SourceType", 0));
    }

    @Test
    public void aCustomisedBatchTappedAfterAnInventoryBatchOpensAsCustomised() throws Exception {
        PartitionTaskActivity partition = open("sxsuper", "sxsuper123", "任务列表", PartitionTaskActivity.class);
        ((SegmentControl) partition.findViewById(R.id.segment_control_partition)).getChildAt(1).performClick();
        Thread.sleep(310);
        partition.findViewById(R.id.tv_check).performClick();
        tap(partition, R.id.listview2, "8004(2)");
        // The inventory batch's Intent carries check "11"; reading it also removes it from the
        // queue before the next tap.
        assertEquals("11", shadowOf(partition).getNextStartedActivity().getStringExtra("check"));
        Thread.sleep(310);
        // After tv_customization, a tapped batch must open as customised with TaskListFragment, so
        // the earlier inventory choice does not carry over.
        partition.findViewById(R.id.tv_customization).performClick();
        tap(partition, R.id.listview2, "8001(4)");
        TaskListActivity customised = next(partition, TaskListActivity.class);
        assertTrue(customised.fragments.get(0) instanceof TaskListFragment);
        await(() -> row(customised, 8001, "LGA80001") != null);
        assertTrue(row(customised, 8001, "LGA80001") != null);
    }

    @Test
    public void aChassisNumberSearchShowsCustomisedAndInventoryTasksOrTheAbnormalOnes() throws Exception {
        PartitionTaskActivity partition = open("sxsuper", "sxsuper123", "任务列表", PartitionTaskActivity.class);
        EditText search = partition.findViewById(R.id.et_partition_search);
        search.setText("LGA80001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TaskListActivity both = next(partition, TaskListActivity.class);
        // A chassis-number search from "任务列表" gives two segments, customised and inventory, each
        // backed by its own fragment in that order.
        assertEquals(Arrays.asList("定制任务", "盘点任务"), texts(both.findViewById(R.id.segment_control_c_a)));
        assertTrue(both.fragments.get(0) instanceof SiteCustomizationFragment);
        assertTrue(both.fragments.get(1) instanceof CheckTaskFragment);
        await(() -> row(both, 8001, "LGA80001") != null);
        ((SegmentControl) both.findViewById(R.id.segment_control_c_a)).getChildAt(1).performClick();
        await(() -> row(both, 8004, "LGA80001") != null);
        row(both, 8004, "LGA80001").performClick();
        // The inventory row opens with PkId 8020 from task 8004, as in the batch test.
        assertEquals(8020, shadowOf(both).getNextStartedActivity().getIntExtra("PkId", 0));

        GarvoRioClassificationListActivity abnormal = open("sxsuper", "sxsuper123", "异常任务", GarvoRioClassificationListActivity.class);
        abnormal.mEtInputSearchNumber.setText("LGA80001");
        abnormal.mBtnSearch.performClick();
        TaskListActivity only = next(abnormal, TaskListActivity.class);
        // The same search from "异常任务" shows only the abnormal fragment, titled "异常任务", listing
        // task 8003 and not customised task 8001.
        assertEquals(1, only.fragments.size());
        assertTrue(only.fragments.get(0) instanceof SiteAbnormalFragment);
        assertEquals("异常任务", ((TextView) only.findViewById(R.id.title)).getText().toString());
        await(() -> row(only, 8003, "LGA80001") != null);
        assertNull(row(only, 8001, "LGA80001"));
    }

    @Test
    public void aTasksNavigationIconOffersTheMapAppsRouteToTheVehicle() throws Exception {
        PartitionTaskActivity partition = open("sxsuper", "sxsuper123", "任务列表", PartitionTaskActivity.class);
        tap(partition, R.id.listview1, "兰州(3)");
        TaskListActivity activity = next(partition, TaskListActivity.class);
        await(() -> row(activity, 8001, "LGA80001") != null);
        row(activity, 8001, "LGA80001").findViewById(R.id.iv_daohang).performClick();
        // With no supported map app installed, the navigation icon only shows a toast.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("你手机没有安装支持的地图", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing the map package makes the icon open NavigationDialog, where the option for
        // the map app that is not installed stays hidden.
        shadowOf(activity.getPackageManager()).installPackage(amap);
        row(activity, 8001, "LGA80001").findViewById(R.id.iv_daohang).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof NavigationDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.tv_qq_map).isShown());
        dialog.findViewById(R.id.tv_auto_map).performClick();
        // The route Intent is started from the application context, so it is read from the
        // application's shadow. Its URI carries the vehicle's latitude, longitude and address as
        // dlat, dlon and dname.
        Uri route = shadowOf(activity.getApplication()).getNextStartedActivity().getData();
        assertEquals("androidamap", route.getScheme());
        assertEquals("36.061", route.getQueryParameter("dlat"));
        assertEquals("103.834", route.getQueryParameter("dlon"));
        assertEquals("甘肃省兰州市城关区庆阳路", route.getQueryParameter("dname"));
    }

    @Test
    public void abnormalTasksByPlaceTaskAndDealerOpenTheirTasksAndTheUploadQueue() throws Exception {
        GarvoRioClassificationListActivity activity = open("sxsuper", "sxsuper123", "异常任务", GarvoRioClassificationListActivity.class);
        // Counts are grouped by place on segment 0, by task on segment 1 and by dealer on segment
        // 2.
        await(() -> shows(activity, "兰州(2)"));
        assertTrue(shows(activity, "天水(1)"));
        activity.mSegmentControl.getChildAt(1).performClick();
        await(() -> shows(activity, "8003(3)"));
        assertTrue(shows(activity, "2026年12月15日0时"));
        activity.mSegmentControl.getChildAt(2).performClick();
        await(() -> shows(activity, "兰州汽贸有限公司(2)"));
        // Tapping the dealer opens that dealer's abnormal tasks in SiteAbnormalFragment; LGA80007
        // is not among them.
        activity.recyclerView.getChildAt(0).performClick();
        TaskListActivity tasks = next(activity, TaskListActivity.class);
        assertTrue(tasks.fragments.get(0) instanceof SiteAbnormalFragment);
        await(() -> row(tasks, 8003, "LGA80004") != null);
        assertTrue(row(tasks, 8003, "LGA80001") != null);
        assertNull(row(tasks, 8003, "LGA80007"));

        // The upload icon opens UploadListActivity, which lists pending uploads.
        activity.imgUpload.performClick();
        assertEquals(UploadListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void riskWarningsShowTheirColourCodeFilterByChassisNumberAndOpenTheirDetail() throws Exception {
        // The dealer account sees its own warnings: LGA80004 and LGA80001 are listed, LGA80003 is
        // not.
        ClassificationRegulationActivity activity = open("sxdealer", "sxdealer123", "实物异常风险预警", ClassificationRegulationActivity.class);
        await(() -> shows(activity, "LGA80004"));
        assertTrue(shows(activity, "LGA80001"));
        assertFalse(shows(activity, "LGA80003"));
        View red = activity.recyclerView.getChildAt(0);
        assertEquals("红码", ((TextView) red.findViewById(R.id.riskCode)).getText().toString());
        // The risk code shows its colour through the background tint; for red it must equal
        // R.color.red.
        assertEquals(activity.getColor(R.color.red), red.findViewById(R.id.riskCode).getBackgroundTintList().getDefaultColor());

        activity.et.setText("LGA80002");
        // The search button filters the list to the entered chassis number; the remaining row
        // shows its reason and opens its detail, with the chassis number, a yellow code and a
        // suggested check.
        activity.rlBtnSearch.performClick();
        await(() -> !shows(activity, "LGA80001"));
        assertTrue(shows(activity, "异常原因：终端离线超过72小时"));
        activity.recyclerView.getChildAt(0).performClick();
        ClassificationRegulationDetailsActivity detail = next(activity, ClassificationRegulationDetailsActivity.class);
        assertTrue(shows(detail, "底盘号：LGA80002"));
        assertTrue(shows(detail, "黄码"));
        assertTrue(shows(detail, "检查终端供电"));
    }
}
