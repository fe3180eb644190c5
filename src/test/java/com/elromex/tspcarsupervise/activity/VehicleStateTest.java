/*
 * Drives the vehicle-state screens under Robolectric against the shared StandInServer's vehicles:
 * the chassis-number lookup card, its paged abnormal records, the offline vehicles grouped by
 * city, and the per-province and per-dealer summaries. Each test logs in with the role the screen
 * belongs to, builds the activity from the intent its grid entry gives, waits with await for
 * server data, then follows taps into the next screen by reading the intent that was started. The
 * row and group helpers build item views through the adapter, so rows are read without layout, and
 * pull drags a pull-to-refresh list to reload or load the next page. Server vehicles or handlers
 * changed by a test are put back in finally blocks, since later tests share the server.
 */
package com.elromex.tspcarsupervise.activity;

import static com.elromex.tspcarsupervise.activity.LoginActivityTest.text;
import static com.elromex.tspcarsupervise.activity.LoginActivityTest.await;
import static com.elromex.tspcarsupervise.activity.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.carStateSearch.CarStateSearchActivity;
import com.elromex.tspcarsupervise.view.CarStateView;
import com.elromex.tspcarsupervise.view.dialog.NavigationDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The vehicle state jobs, from the grid against the stand-in server's vehicles LGA70001–LGA70037. */
@RunWith(RobolectricTestRunner.class)
public class VehicleStateTest {

    /** A drag on the pull-to-refresh list: down at its top reloads, up at its end loads the next page. */
    private static void pull(PullToRefreshBase<?> view, boolean down) {
        // The inner list is positioned, while the drag goes to the outer pull-to-refresh view,
        // which reloads or loads more according to where the list stands.
        AbsListView list = (AbsListView) view.getRefreshableView();
        // Selecting the last row sets the list at its end for an upward drag; for a downward drag
        // the loop scrolls back one view height at a time, at most 50 steps, until it cannot
        // scroll up.
        list.setSelection(list.getCount() - 1);
        for (int i = 0; down && i < 50 && list.canScrollVertically(-1); i++) {
            list.scrollListBy(-view.getHeight());
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        // The drag spans the view from 10 px below its top to 10 px above its bottom, top to
        // bottom for a reload and the reverse for the next page.
        float top = 10, bottom = view.getHeight() - 10;
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; only a down
        // and an up are sent, with no move between them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, down ? top : bottom, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, down ? bottom : top, 0));
    }

    private static String row(ListView list, int position, int id) {
        // The row view comes straight from the adapter, so position counts any header row the list
        // adds.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String group(ExpandableListView list, int position, int id) {
        // Group views are built collapsed through the expandable adapter, so a group's text can be
        // read without layout.
        View view = list.getExpandableListAdapter().getGroupView(position, false, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static CarStateSearchActivity search() throws Exception {
        // The dispatcher account logs in before "车辆状态查询" is opened from the grid.
        MainActivity main = MainActivityTest.mainAfterLogin("diaodu70", "dd70pass");
        return Robolectric.buildActivity(CarStateSearchActivity.class, MainActivityTest.open(main, "车辆状态查询")).setup().get();
    }

    @Test
    public void aTypedChassisNumberShowsTheVehiclesStateFlagAndAddressAndDialsCopiesAndNavigates() throws Exception {
        CarStateSearchActivity activity = search();
        CarStateView card = activity.carStateView;
        activity.etSearchNumber.setText("LGA70001");
        // ll_search starts the lookup; the card is read only once location, flag and agency are
        // all filled.
        activity.findViewById(R.id.ll_search).performClick();
        await(() -> card.tvLocation.getText().length() > 0 && card.tvFlag.getText().length() > 0
                && card.tvAgencyName.getText().length() > 0);
        assertEquals("成都汽贸有限公司", card.tvAgencyName.getText().toString());
        assertEquals("跛行激活", card.tvLimpState.getText().toString());
        assertEquals("不在线", card.tvOnlineState.getText().toString());
        assertEquals("休眠", card.tvSleepState.getText().toString());
        assertEquals("重点监管", card.tvFlag.getText().toString());
        assertEquals("四川省成都市锦江区红星路", card.tvLocation.getText().toString());
        // 23 records is the total that the abnormal-records tests page through.
        assertEquals("异常信息(23条)", activity.tvAbnormalInfoNum.getText().toString());

        // The phone tap starts ACTION_DIAL with a tel: URI.
        card.tvPhone.performClick();
        Intent dial = LoginActivityTest.next(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13870000001", dial.getDataString());

        // The storage address tap copies that address to the clipboard.
        card.tvStorageLocationAddress.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("成都一号库1号车位", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // With a package of that name installed, the navigation icon shows a NavigationDialog.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(activity.getPackageManager()).installPackage(amap);
        card.ivDaohang.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NavigationDialog);

        // scanned: the stand-in scanner hands the code back; the old API knows this vehicle, the scan is recorded
        activity.findViewById(R.id.iv_search).performClick();
        // The scan icon starts CaptureActivity for result.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The scanner's content holds a form whose first child takes the code and whose second
        // submits it; the result is delivered back to the search by hand.
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("LGA70033");
        form.getChildAt(1).performClick();
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The card has switched to the scanned vehicle once its driver reads "刘师傅".
        await(() -> card.tvDriverName.getText().toString().equals("刘师傅"));
        assertEquals("西安汽贸有限公司", card.tvAgencyName.getText().toString());

        activity.etSearchNumber.setText("LGA70001");
        activity.findViewById(R.id.ll_search).performClick();
        await(() -> card.tvDriverName.getText().toString().equals("王师傅"));
        // a vehicle without a flag shows none, and as many abnormal records as the list holds
        activity.etSearchNumber.setText("LGA70003");
        activity.findViewById(R.id.ll_search).performClick();
        // Awaiting the count shows the card has moved to LGA70003, which has a single abnormal
        // record.
        await(() -> activity.tvAbnormalInfoNum.getText().toString().equals("异常信息(1条)"));
        assertEquals("异常信息(1条)", activity.tvAbnormalInfoNum.getText().toString());
        assertEquals("", card.tvFlag.getText().toString());

        // picked from the scan history, which holds only the scanned number: it goes back and is looked up again
        activity.findViewById(R.id.right).performClick();
        // The history starts for result and holds one row, the scanned LGA70033; the typed numbers
        // were not recorded.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        ScanRecordActivity records = Robolectric.buildActivity(ScanRecordActivity.class, pick.intent).setup().get();
        ListView list = records.findViewById(R.id.lv_scan_record);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("底盘号:LGA70033", row(list, 0, R.id.tv_item_chassis_no));
        // Clicking the row finishes the history, and its result fills the search field and looks
        // the vehicle up again.
        list.performItemClick(null, 0, 0);
        assertTrue(records.isFinishing());
        shadowOf(activity).receiveResult(pick.intent, shadowOf(records).getResultCode(), shadowOf(records).getResultIntent());
        await(() -> card.tvDriverName.getText().toString().equals("刘师傅"));
        assertEquals("LGA70033", activity.etSearchNumber.getText().toString());
    }

    @Test
    public void onlyEightCapitalLettersOrDigitsAreLookedUpAndAnUnknownVehicleLeavesTheCardBlank() throws Exception {
        // Built with no intent and no login: an empty field gives "请输入底盘号", and no lookup runs, so
        // the chassis number stays empty.
        CarStateSearchActivity activity = Robolectric.buildActivity(CarStateSearchActivity.class).setup().get();
        CarStateView card = activity.carStateView;
        activity.findViewById(R.id.ll_search).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入底盘号", toast());
        // Refused in turn: lowercase, seven characters, nine characters and a hyphen, each giving
        // "请输入合法的底盘号".
        for (String refused : new String[] {"lga70001", "LGA7000", "LGA700011", "LGA-7000"}) {
            activity.etSearchNumber.setText(refused);
            activity.findViewById(R.id.ll_search).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(refused, "请输入合法的底盘号", toast());
        }
        assertEquals("", card.tvCno.getText().toString());

        activity.etSearchNumber.setText("LGA79999");
        activity.findViewById(R.id.ll_search).performClick();
        // An unknown number gives the toast, while the card shows the typed number, an empty
        // agency and a count of 0.
        await(() -> "未查询到车辆信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未查询到车辆信息", ShadowToast.getTextOfLatestToast());
        assertEquals("LGA79999", card.tvCno.getText().toString());
        assertEquals("", card.tvAgencyName.getText().toString());
        assertEquals("异常信息(0条)", activity.tvAbnormalInfoNum.getText().toString());
    }

    @Test
    public void theAbnormalRecordsOfTheLookedUpVehicleComePageByPage() throws Exception {
        CarStateSearchActivity search = search();
        search.etSearchNumber.setText("LGA70001");
        search.findViewById(R.id.ll_search).performClick();
        await(() -> search.tvAbnormalInfoNum.getText().toString().equals("异常信息(23条)"));
        // The abnormal-detail row passes the looked-up number on as "panNo".
        search.findViewById(R.id.rl_abnormal_detail).performClick();
        Intent records = LoginActivityTest.next(search);
        assertEquals("LGA70001", records.getStringExtra("panNo"));

        CarAbnormalDataActivity activity = Robolectric.buildActivity(CarAbnormalDataActivity.class, records).setup().get();
        ListView list = activity.mListView.getRefreshableView();
        // The first page holds 20 of the 23 records.
        await(() -> activity.abnormalList.size() == 20);
        assertEquals("LGA70001", text(activity, R.id.tv_top_pan));
        // the list's first row is the pull header
        assertEquals("离线", row(list, 1, R.id.tv_car_abnormal_type));
        assertEquals("终端离线超过24小时(1)", row(list, 1, R.id.tv_car_abnormal_name));
        assertEquals("2026-12-16 20:00:00", row(list, 1, R.id.tv_car_abnormal_time));
    }

    @Test
    public void aPageAppendsPullingDownStartsAgainAndAnEmptyPageEndsTheList() throws Exception {
        Intent records = new Intent().putExtra("panNo", "LGA70001");
        CarAbnormalDataActivity activity = Robolectric.buildActivity(CarAbnormalDataActivity.class, records).setup().get();
        await(() -> activity.abnormalList.size() == 20);
        // The next page brings the other 3, 23 in all; list row 21 is record 21 because row 0 is
        // the pull header.
        pull(activity.mListView, false);
        await(() -> activity.abnormalList.size() == 23);
        assertEquals("终端离线超过24小时(21)", row(activity.mListView.getRefreshableView(), 21, R.id.tv_car_abnormal_name));
        // A further page comes back empty: the toast shows and the list stays at 23.
        pull(activity.mListView, false);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("亲，没有更多数据了～～", toast());
        assertEquals(23, activity.abnormalList.size());
        // A downward pull reloads from the first page, back to 20 records, after which pageIndex
        // reads 2.
        pull(activity.mListView, true);
        await(() -> activity.abnormalList.size() == 20);
        assertEquals(2, activity.pageIndex);

        // Reusing the intent for LGA70002, which has no records, ends in an alert rather than a
        // toast.
        records.putExtra("panNo", "LGA70002");
        Robolectric.buildActivity(CarAbnormalDataActivity.class, records).setup();
        await(() -> LoginActivityTest.alert() != null);
        assertEquals("该车辆暂无异常信息", LoginActivityTest.alert());
    }

    @Test
    public void offlineVehiclesComeGroupedByCityPageByPageAndAPullDownReloads() throws Exception {
        MainActivity main = MainActivityTest.mainAfterLogin("diaodu70", "dd70pass");
        CarOffLineStateActivity activity = Robolectric.buildActivity(CarOffLineStateActivity.class,
                MainActivityTest.open(main, "不在线车辆")).setup().get();
        // The first page holds a single city, 成都 with 20 vehicles.
        await(() -> activity.areaNames.size() == 1);
        ExpandableListView list = activity.mExpandableListView.getRefreshableView();
        assertEquals("成都(20辆)", group(list, 0, R.id.tv_arrived_car_province));
        // The next page adds 2 more for 成都 (22) plus 绵阳 and 西安, whose first vehicle is LGA70031.
        pull(activity.mExpandableListView, false);
        await(() -> activity.areaNames.size() == 3);
        assertEquals(Arrays.asList("成都", "绵阳", "西安"), activity.areaNames);
        assertEquals("成都(22辆)", group(list, 0, R.id.tv_arrived_car_province));
        assertEquals("LGA70031", activity.carGroups.get(2).get(0).getUnderpanNo());

        StandInServer.Vehicle vehicle = StandInServer.shared().vehicle("LGA70002");
        // With LGA70002 online, a reload leaves only 成都; the finally block resets the flag for the
        // tests that follow.
        vehicle.IsOnline = "1";
        try {
            pull(activity.mExpandableListView, true);
            await(() -> activity.areaNames.size() == 1);
        } finally {
            vehicle.IsOnline = "0";
        }
        // the city comes opened, tapping a vehicle opens its detail
        assertTrue(list.isGroupExpanded(0));
        // LGA70002 has left the list, so the city's second child is LGA70003.
        View second = list.getExpandableListAdapter().getChildView(0, 1, false, null, list);
        assertEquals("LGA70003", ((TextView) second.findViewById(R.id.tv_car_item_underpan_no)).getText().toString());
        // Flat position 3 counts the pull header (0), the city (1) and its children (2, 3), so it
        // reaches LGA70003.
        list.performItemClick(second, 3, 0);
        Intent detail = LoginActivityTest.next(activity);
        assertEquals(ArrivedCarInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("LGA70003", detail.getStringExtra("panNo"));
    }

    @Test
    public void theDispatchersTotalsPerProvinceFilterAndOpenTheProvincesVehicles() throws Exception {
        MainActivity main = MainActivityTest.mainAfterLogin("diaodu70", "dd70pass");
        CarTotalTableActivity activity = Robolectric.buildActivity(CarTotalTableActivity.class,
                MainActivityTest.open(main, "车辆汇总表")).setup().get();
        // Two provinces load; row 0 of the list is the pull header.
        await(() -> activity.items.size() == 2);
        ListView list = activity.mListView.getRefreshableView();
        assertEquals("四川", row(list, 1, R.id.tv_car_total_table_province));
        // 四川's total of 28 is its 24 offline plus 4 online.
        assertEquals("28", row(list, 1, R.id.tv_car_total_num));
        assertEquals("24", row(list, 1, R.id.tv_car_offline_num));
        assertEquals("4", row(list, 1, R.id.tv_car_online_num));
        assertEquals("陕西", row(list, 2, R.id.tv_car_total_table_province));
        // The search filters the loaded items at once with no wait, leaving 陕西 alone with 5
        // online.
        activity.mEtInputSearchNumber.setText("陕西");
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals(1, activity.items.size());
        assertEquals("5", row(list, 1, R.id.tv_car_online_num));

        // Position 1, the first row after the header, opens ArrivedCarActivity for that province.
        list.performItemClick(null, 1, 0);
        Intent province = LoginActivityTest.next(activity);
        assertEquals("陕西", province.getStringExtra("province"));
        ArrivedCarActivity cars = Robolectric.buildActivity(ArrivedCarActivity.class, province).setup().get();
        // 7 vehicles load, from LGA70031 in row 1 (offline) to row 7 (online).
        await(() -> cars.cars.size() == 7);
        ListView carList = cars.mListView.getRefreshableView();
        assertEquals("LGA70031", row(carList, 1, R.id.tv_car_item_underpan_no));
        assertEquals("离线", row(carList, 1, R.id.tv_car_item_online_state));
        assertEquals("在线", row(carList, 7, R.id.tv_car_item_online_state));
        // Position 3 is the third vehicle, LGA70033.
        carList.performItemClick(null, 3, 0);
        assertEquals("LGA70033", LoginActivityTest.next(cars).getStringExtra("panNo"));
    }

    @Test
    public void aSummaryThatFailsToLoadClosesItsLoadingDialog() throws Exception {
        // The supervisor account's "车辆汇总表" opens AllAgencyOfflineActivity, not
        // CarTotalTableActivity.
        MainActivity main = MainActivityTest.mainAfterLogin("jianguan71", "jg71pass");
        StandInServer server = StandInServer.shared();
        // The summary endpoint answers with text that is not JSON; on returns the handler it
        // replaces, which finally puts back.
        StandInServer.Handler summary = server.on("/TSPMobile/api/Vehicle/BySupervisor", request -> "not json");
        try {
            AllAgencyOfflineActivity activity = Robolectric.buildActivity(AllAgencyOfflineActivity.class,
                    MainActivityTest.open(main, "车辆汇总表")).setup().get();
            // The loading dialog must close even when the reply cannot be parsed.
            await(() -> !activity.dialog.isShowing());
            assertFalse(activity.dialog.isShowing());
        } finally {
            server.on("/TSPMobile/api/Vehicle/BySupervisor", summary);
        }
    }

    @Test
    public void theSupervisorsDealersPerProvinceFilterAndOpenTheDealersVehicles() throws Exception {
        MainActivity main = MainActivityTest.mainAfterLogin("jianguan71", "jg71pass");
        AllAgencyOfflineActivity activity = Robolectric.buildActivity(AllAgencyOfflineActivity.class,
                MainActivityTest.open(main, "车辆汇总表")).setup().get();
        // The dealers come grouped under two province titles.
        await(() -> activity.groupTitles.size() == 2);
        ExpandableListView list = activity.mExpandableListView.getRefreshableView();
        assertEquals(Arrays.asList("四川", "陕西"), activity.groupTitles);
        View chengdu = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("成都汽贸有限公司", ((TextView) chengdu.findViewById(R.id.tv_car_total_table_agency_name)).getText().toString());
        // The 成都 dealer's 24 vehicles are 22 offline plus 2 online.
        assertEquals("24", ((TextView) chengdu.findViewById(R.id.tv_car_total_num)).getText().toString());
        assertEquals("22", ((TextView) chengdu.findViewById(R.id.tv_car_offline_num)).getText().toString());
        assertEquals("2", ((TextView) chengdu.findViewById(R.id.tv_car_online_num)).getText().toString());
        // Filtering by 绵阳 keeps only 四川, with one dealer under it.
        activity.mEtInputSearchNumber.setText("绵阳");
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals(Arrays.asList("四川"), activity.groupTitles);
        assertEquals(1, activity.groupItems.get(0).size());

        assertTrue(list.isGroupExpanded(0));
        // Flat position 2 counts the header, the province and then its first dealer, whose
        // province and name go to the next screen.
        list.performItemClick(null, 2, 0);
        Intent dealer = LoginActivityTest.next(activity);
        assertEquals("四川", dealer.getStringExtra("province"));
        assertEquals("绵阳汽贸有限公司", dealer.getStringExtra("dealer"));
        AllAgencyOfflineInfoActivity cars = Robolectric.buildActivity(AllAgencyOfflineInfoActivity.class, dealer).setup().get();
        // That dealer's 4 vehicles run from LGA70025 in row 1 to LGA70028 in row 4.
        await(() -> cars.items.size() == 4);
        ListView carList = cars.mArrivedCarList.getRefreshableView();
        assertEquals("绵阳汽贸有限公司", text(cars, R.id.tv_arrived_car_province));
        assertEquals("LGA70025", row(carList, 1, R.id.tv_car_item_underpan_no));
        carList.performItemClick(null, 4, 0);
        assertEquals("LGA70028", LoginActivityTest.next(cars).getStringExtra("panNo"));
    }

    @Test
    public void aVehiclesDetailShowsItsStateAndIssueCountAndDials() throws Exception {
        // Only the login is needed; the detail is built from a bare intent carrying panNo.
        MainActivityTest.mainAfterLogin("diaodu70", "dd70pass");
        ArrivedCarInfoActivity activity = Robolectric.buildActivity(ArrivedCarInfoActivity.class,
                new Intent().putExtra("panNo", "LGA70001")).setup().get();
        // The state block turns visible once data has loaded, by which point the loading dialog is
        // closed.
        await(() -> activity.mCommSearchStateInfo.getVisibility() == View.VISIBLE);
        assertFalse(activity.dialog.isShowing());
        assertEquals("LGA70001", text(activity, R.id.tv_comm_search_info_underpan_id));
        assertEquals("成都汽贸有限公司", text(activity, R.id.tv_comm_search_info_agency_name));
        assertEquals("不在线", text(activity, R.id.tv_comm_search_info_online_state));
        assertEquals("请检查终端供电", text(activity, R.id.tv_comm_search_info_deal_advise));
        assertEquals("异常信息(23条)", text(activity, R.id.tv_abnormal_info_num));
        activity.findViewById(R.id.tv_comm_search_info_contact_phone).performClick();
        assertEquals("tel:13970000001", LoginActivityTest.next(activity).getDataString());
        activity.findViewById(R.id.rl_abnormal_detail).performClick();
        assertEquals("LGA70001", LoginActivityTest.next(activity).getStringExtra("panNo"));

        // a vehicle only the old API knows
        ArrivedCarInfoActivity old = Robolectric.buildActivity(ArrivedCarInfoActivity.class,
                new Intent().putExtra("panNo", "LGA70033")).setup().get();
        // The detail also fills in a vehicle that only the old API knows, shown by its driver
        // name.
        await(() -> old.mCommSearchStateInfo.getVisibility() == View.VISIBLE);
        assertEquals("刘师傅", text(old, R.id.tv_comm_search_info_driver_name));
    }
}
