/*
 * Shows a pull-to-refresh list of approval records for one task, dealer or chassis number, chosen
 * by the "Source" extra. onCreate reads the extras, sets the header, binds an adapter over the
 * shared items list and calls onLoadMore. onLoadMore sends a JSON request whose endpoint and
 * observer depend on source, and on sourceType when source is 3. The static loaders
 * onTaskListLoaded and onVehicleListLoaded take the activity, rebuild items from a response with
 * each time reformatted, and end the refresh, or show an error dialog. Requests held in
 * disposables are cleared on back and on destroy.
 */
package com.elromex.tspcarsupervise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.listener.AccraditationItemClickListener;
import app.listener.AccraditationRecordObserver;
import app.listener.AccraditationRecordSaveObserver;
import app.listener.AccraditationRefreshListener;
import app.listener.AccraditationInfoObserver;
import app.listener.AccraditationStatusObserver;
import app.listener.AccraditationVehicleListDismissListener;
import app.listener.AccraditationTaskDismissListener;
import app.listener.AccraditationTaskObserver;
import app.listener.AccraditationTaskCloseListener;
import app.model.TaskRecord;
import app.model2.AccreditationInfo;
import app.model2.ResultResponse;
import app.model2.TaskListResponse;
import ui.adapter.AccreditationListAdapter;
import app.base.BaseToolbarActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_accraditation_task)
public class AccraditationTaskActivity extends BaseToolbarActivity {
    /**
     * Start index for the row loops in both loaders.
     */
    public static final int ZERO = 0;

    @ViewInject(R.id.acc_task_list_listView)
    private PullToRefreshListView mListView;

    @ViewInject(R.id.tv_accTaskid)
    private TextView mTaskid;

    /**
     * Replaced with a fresh adapter in onActivityResult and set to null on back and on destroy, so
     * any caller that uses it must run while the screen is open.
     */
    public AccreditationListAdapter adapter;
    /** The list requests still under way; cleared wherever the adapter is dropped. */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Backing list shared with the adapter; the loaders clear and refill it in place, so
     * notifyDataSetChanged is enough to redraw.
     */
    public List<TaskRecord> items;
    public String dealerOrAddress;
    public int source;//来源是哪里
    public int taskId;
    /**
     * Position of the row removed in onActivityResult; it must be below items.size() at that time
     * or remove throws.
     */
    public int selectedIndex;

    public Intent intent;

    /**
     * Parses server times of the form "2017-06-13 10:02:36"; the same instance and calendar are
     * reused for every row.
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//时间处理
    public Calendar calendar = Calendar.getInstance();
    /**
     * Scratch buffer reused for each row's time; both loaders empty it before appending, so its
     * starting text is overwritten there.
     */
    public StringBuilder builder = new StringBuilder("2017-06-13 10:02:36");
    /**
     * Date of the row being converted, or null when its time did not parse.
     */
    public Date date = null;

    public String dealerName;
    public String cno;
    /**
     * Read only when source is 3, to pick between the two chassis-number endpoints.
     */
    public int sourceType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accraditation_task);
        x.view().inject(this);
        showLoadingDialog();
        initViews();
        toolbar.setNavigationIcon(R.mipmap.ic_top_back);
        toolbar.setNavigationOnClickListener(new AccraditationTaskCloseListener(this));
        Bundle data = getIntent().getExtras();
        // Every extra is copied into fields before the bundle is cleared.
        taskId = data.getInt("taskId");
        dealerOrAddress = data.getString("DealerOrAddressOrTask");
        source = data.getInt("Source");
        dealerName = data.getString("dealerName");
        cno = data.getString("cno");
        sourceType = data.getInt("source_type");
        data.clear();
        // Header text by source: 1 and 4 show the task id with a label, 2 the dealer name, 3 the
        // chassis number with a label; other values leave the header as laid out.
        if (source == 1) {
            mTaskid.setText("任务编号:" + taskId);
        } else if (source == 2) {
            mTaskid.setText(dealerName);
        } else if (source == 3) {
            mTaskid.setText("底盘号:" + cno);
        } else if (source == 4) {
            mTaskid.setText("任务编号:" + taskId);
        }
        items = new ArrayList<>();
        intent = new Intent();
        // The adapter gets the same items list, so rows added later by the loaders appear once it
        // is notified.
        adapter = new AccreditationListAdapter(getApplicationContext(), items, source);
        mListView.setAdapter(adapter);
        // Only pull-down refresh is enabled; the refresh listener drives further reloads.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        showMessageDialog("正在加载请稍后");
        items.clear();
        adapter.notifyDataSetChanged();
        // First load; the list stays empty until an observer hands a response to the activity.
        onLoadMore();
        mListView.setOnItemClickListener(new AccraditationItemClickListener(this));
        //刷新
        mListView.setOnRefreshListener(new AccraditationRefreshListener(this));
    }

    @Override
    public String getTitleText() {
        return "审批列表";
    }


    @Override
    public void onResultReceived(String resultJson) {

    }

    /**
     * Despite its name, reloads the whole list: each source value builds its own JSON body and
     * endpoint, and a source outside 1 to 4 sends nothing. Each request is added to disposables so
     * that clear() in onBackPressed or onDestroy disposes it.
     */
    public final void onLoadMore() {
        if (source == 3) {
            JSONObject object = new JSONObject();
            try {
                String user_type;
                user_type = LoginPreferences.getInstance().preferences.getString("utype", "");
                // A stored user type of "3" is sent as "1"; any other value, such as "2", is sent
                // unchanged, and a missing value goes as "".
                object.put("uType", "3".equals(user_type) ? "1" : user_type);
                object.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
                object.put("cno", cno);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If a put throws, the body still carries the fields put before it.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
            // sourceType 2 queries getTVehicleByCno with AccraditationInfoObserver; any other
            // value queries getVehicleByCno with AccraditationStatusObserver.
            if (sourceType == 2) {
                disposables.add((Disposable) ApiClient.Holder.INSTANCE.createService(ApiService.class)
                        .getTVehicleByCno(body)
                        .compose(SchedulerTransformer.INSTANCE)
                        .compose(ErrorResumeTransformer.INSTANCE)
                        .subscribeWith(new AccraditationInfoObserver(this)));
            } else {
                disposables.add((Disposable) ApiClient.Holder.INSTANCE.createService(ApiService.class)
                        .getVehicleByCno(body)
                        .compose(SchedulerTransformer.INSTANCE)
                        .compose(ErrorResumeTransformer.INSTANCE)
                        .subscribeWith(new AccraditationStatusObserver(this)));
            }

        } else if (source == 1) {
            // Same body as source 4 (uid, utype, taskId), but sent to getCheckTaskDetailList.
            JSONObject object = new JSONObject();
            try {
                object.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
                object.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
                object.put("taskId", taskId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
            disposables.add((Disposable) ApiClient.Holder.INSTANCE.createService(ApiService.class)
                    .getCheckTaskDetailList(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribeWith(new AccraditationRecordObserver(this)));
        } else if (source == 2) {
            JSONObject object = new JSONObject();
            try {
                object.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
                object.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
                // The dealer id is sent as the string taken from the "DealerOrAddressOrTask"
                // extra.
                object.put("dealerId", dealerOrAddress);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
            disposables.add((Disposable) ApiClient.Holder.INSTANCE.createService(ApiService.class)
                    .getCheckDealerDetailList(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribeWith(new AccraditationRecordSaveObserver(this)));
        } else if (source == 4) {

            JSONObject object = new JSONObject();
            try {
                object.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
                object.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
                object.put("taskId", taskId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
            // Differs from source 1 only in the endpoint and the observer.
            disposables.add((Disposable) ApiClient.Holder.INSTANCE.createService(ApiService.class)
                    .getCheckTTaskDetailList(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribeWith(new AccraditationTaskObserver(this)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed child screens change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        String s = data.getStringExtra("state");
        // Only a "state" of "ok" removes a row; the empty check keeps remove from running on an
        // empty list.
        if (s.equals("ok")) {
            if (items.size() > 0) {
                items.remove(selectedIndex);
                // A new adapter is built over the shortened list instead of notifying the old one.
                adapter = new AccreditationListAdapter(getApplicationContext(), items, source);
                mListView.setAdapter(adapter);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The adapter is detached before finish so the list view no longer holds it, and a list
        // request still under way is dropped so that its reply does not reach the null adapter.
        disposables.clear();
        adapter = null;
        mListView.setAdapter(null);
        finish();
    }

    @Override
    public void onDestroy() {
        // Same cleanup as onBackPressed, for when the activity is destroyed some other way.
        disposables.clear();
        adapter = null;
        mListView.setAdapter(null);
        super.onDestroy();
    }

    //************************************ 申请列表展示 ********************************************//
    public static void onTaskListLoaded(AccraditationTaskActivity activity, TaskListResponse response) {
        if (response.isSuccess()) {
            List<AccreditationInfo> accreditationInfoList = response.getList();
            activity.items.clear();
            for (int i = ZERO; i < accreditationInfoList.size(); i++) {
                activity.builder.delete(0, activity.builder.length());//清空
                activity.builder.append(accreditationInfoList.get(i).getTime());
                // Resetting date keeps a failed parse from reusing the previous row's date.
                if (null != activity.date) activity.date = null;
                try {
                    activity.date = activity.dateFormat.parse(activity.builder.toString());
                    activity.calendar.setTime(activity.date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (null != activity.date) activity.builder.delete(0, activity.builder.length());//清空
                // A time that does not parse is shown as sent.
                // The display form drops minutes and seconds, so "2017-06-13 10:02:36" becomes
                // "2017年6月13日10时". Calendar.MONTH counts from 0, which is why 1 is added: June
                // reads as 5.
                if (null != activity.date) activity.builder.append(activity.calendar.get(Calendar.YEAR)).append("年")
                        .append(activity.calendar.get(Calendar.MONTH) + 1).append("月")
                        .append(activity.calendar.get(Calendar.DAY_OF_MONTH)).append("日")
                        .append(activity.calendar.get(Calendar.HOUR_OF_DAY)).append("时");
                // The row keeps the server's ids, chassis number, dealer name, state and type,
                // with the reformatted or raw time.
                activity.items.add(new TaskRecord(accreditationInfoList.get(i).getPk_Id(),
                        accreditationInfoList.get(i).getTaskId(),
                        accreditationInfoList.get(i).getCno(),
                        accreditationInfoList.get(i).getDealerName(),
                        activity.builder.toString(),
                        accreditationInfoList.get(i).getState(),
                        accreditationInfoList.get(i).getType()));
            }

            // The refresh spinner is stopped before the adapter redraws the new rows.
            activity.mListView.onRefreshComplete();
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.mListView.onRefreshComplete();
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText(response.getErrMsg())
                    .setConfirmText("确认")
                    .setConfirmClickListener(new AccraditationTaskDismissListener(activity)).show();

        }
    }

    /**
     * Converts app.model2.TaskRecord rows into the app.model TaskRecord the adapter shows,
     * reformatting createTime as onTaskListLoaded does. A non-zero rc shows the error message with
     * AccraditationVehicleListDismissListener on confirm.
     */
    public static void onVehicleListLoaded(AccraditationTaskActivity activity, ResultResponse response) {
        // An rc of 0 means success. A null list on success only ends the refresh and shows a
        // toast. In that case items and the adapter are left as they were.
        if (response.getRc() == 0) {
            if (null == response.getList()) {
                activity.mListView.onRefreshComplete();
                ToastUtils.showToast("列表为空");
            } else {
                List<app.model2.TaskRecord> accreditationInfoList = response.getList();
                activity.items.clear();
                for (int i = ZERO; i < accreditationInfoList.size(); i++) {
                    activity.builder.delete(0, activity.builder.length());//清空
                    activity.builder.append(accreditationInfoList.get(i).getCreateTime());
                    if (null != activity.date) activity.date = null;
                    try {
                        activity.date = activity.dateFormat.parse(activity.builder.toString());
                        activity.calendar.setTime(activity.date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (null != activity.date) activity.builder.delete(0, activity.builder.length());//清空
                    if (null != activity.date) activity.builder.append(activity.calendar.get(Calendar.YEAR)).append("年")
                            .append(activity.calendar.get(Calendar.MONTH) + 1).append("月")
                            .append(activity.calendar.get(Calendar.DAY_OF_MONTH)).append("日")
                            .append(activity.calendar.get(Calendar.HOUR_OF_DAY)).append("时");
                    // The ids are narrowed to int, so a value above Integer.MAX_VALUE wraps to a
                    // negative number. State and task type keep only their low byte, so 200
                    // becomes -56. The chassis number comes from the activity rather than from the
                    // row, and the company fills the dealer-name slot.
                    activity.items.add(new TaskRecord((int) accreditationInfoList.get(i).getPkId(),
                            (int) accreditationInfoList.get(i).getTaskId(),
                            activity.cno,
                            accreditationInfoList.get(i).getCompany(),
                            activity.builder.toString(),
                            accreditationInfoList.get(i).getState().byteValue(),
                            accreditationInfoList.get(i).getTaskType().byteValue()));
                }

                activity.mListView.onRefreshComplete();
                activity.adapter.notifyDataSetChanged();

            }

        } else {
            activity.mListView.onRefreshComplete();
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText(response.getErrMsg())
                    .setConfirmText("确认")
                    .setConfirmClickListener(new AccraditationVehicleListDismissListener(activity)).show();

        }
    }

    /**
     * Ends the pull-to-refresh spinner without touching items or the adapter.
     */
    public static void stopRefresh(AccraditationTaskActivity activity) {
        activity.mListView.onRefreshComplete();
    }

    /**
     * Gives code outside the class access to the private list view.
     */
    public static PullToRefreshListView getListView(AccraditationTaskActivity activity) {
        return activity.mListView;
    }

}
