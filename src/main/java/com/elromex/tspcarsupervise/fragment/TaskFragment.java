/*
 * Shows a pull-to-refresh list of car task rows for the logged-in user, fetched from one of two
 * server endpoints depending on the selected tab. onViewCreated builds the list and adapter and
 * starts the first load. The tab clicks and reloadCurrentTab choose an endpoint through taskType.
 * Each load posts a JSON body with the stored user id and type, then rebuilds the shared taskList
 * from the response, turning each send time into a date-and-hour label. Every subscription goes
 * into one CompositeDisposable, which onDestroy clears before it releases the fields those
 * callbacks use.
 */
package com.elromex.tspcarsupervise.fragment;

import app.tree.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import dialog.LoadingDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.model.CarDataRecord;

import app.listener2.TaskFragmentItemClickListener;
import app.listener2.TaskPullRefreshListener;

import app.model2.CountListResponse;
import app.model2.SendRecord;

import ui.adapter.DealerAddressAdapter;

import logging.Logger2;

@ContentView(R.layout.fragment_task)
public class TaskFragment extends Fragment {
    @ViewInject(R.id.listview2)
    private PullToRefreshListView mListView;
    /**
     * Backing list shared with taskAdapter. The loaders clear and refill this same instance, so
     * the adapter sees new rows only after notifyDataSetChanged.
     */
    public List<CarDataRecord> taskList;
    public DealerAddressAdapter taskAdapter;
    public LoadingDialog loadingDialog;
    /**
     * Used as the literal zero throughout: the empty-list check, the loop start index and the
     * start offset when clearing timeBuilder.
     */
    public static final int ERROR_CODE = 0;
    public Intent intent;
    /**
     * Holds every in-flight request so that onDestroy can dispose them all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @ViewInject(R.id.tv_check)
    private TextView tv_check;

    @ViewInject(R.id.tv_customization)
    private TextView tv_customization;
    @ViewInject(R.id.ll_check)
    private LinearLayout llCheck;


    /**
     * Row times must match this pattern; timeBuilder, calendar and sendDate below are scratch
     * state reused for every row in both loaders.
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public Calendar calendar = Calendar.getInstance();
    public StringBuilder timeBuilder = new StringBuilder("2017-06-13 10:02:36");
    public Date sendDate = null;
    /**
     * 0 and 1 load statistics with that tType, and 2 loads check tasks; the tab handler only ever
     * sets 0 or 2.
     */
    public int taskType = 0;//0 统计数
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Inflates the annotated layout and fills the injected views, so llCheck and mListView are
        // ready by onViewCreated.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String utype = LoginPreferences.getInstance().preferences.getString("utype", "");

        // When the stored user type is "7", the tab row is hidden, leaving only the default
        // statistics list.
        if (utype.equals("7")){
            llCheck.setVisibility(View.GONE);
        }else {
            llCheck.setVisibility(View.VISIBLE);
        }

        // The list and adapter must exist before reloadCurrentTab, because both loaders clear
        // taskList and notify the adapter straight away.
        taskList = new ArrayList<CarDataRecord>();
        intent = new Intent();
        taskAdapter = new DealerAddressAdapter(getActivity(), taskList,2);
        mListView.setAdapter(taskAdapter);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The dialog opened here is closed by the first load's onError or onComplete.
        showLoading("正在加载请稍后");
        reloadCurrentTab();
        mListView.setOnItemClickListener(new TaskFragmentItemClickListener(TaskFragment.this));
        mListView.setOnRefreshListener(new TaskPullRefreshListener(TaskFragment.this));
    }
    /**
     * Tab click handler. It swaps the highlight colours between the two tabs, records the new tab
     * in taskType for later reloads, and starts that tab's load behind the loading dialog.
     */
    @Event(value = {R.id.tv_check, R.id.tv_customization})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_check:
                tv_customization.setBackgroundColor(getResources().getColor(R.color.white));
                tv_check.setBackgroundColor(getResources().getColor(R.color.search_state_info_text_blue));
                taskType = 2;
                tv_customization.setTextColor(getResources().getColor(R.color.black));
                tv_check.setTextColor(getResources().getColor(R.color.white));
                showLoading("正在加载请稍后");
                loadCheckTasks();
                break;
            case R.id.tv_customization:
                tv_customization.setBackgroundColor(getResources().getColor(R.color.search_state_info_text_blue));
                tv_check.setBackgroundColor(getResources().getColor(R.color.white));
                taskType = 0;
                tv_customization.setTextColor(getResources().getColor(R.color.white));
                tv_check.setTextColor(getResources().getColor(R.color.black));
                showLoading("正在加载请稍后");
                loadStatistics(0);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads whichever tab taskType names; any other value does nothing.
     */
    public void reloadCurrentTab() {

        if (taskType==0){
            loadStatistics(0);
        } else if (taskType==1){
            loadStatistics(1);
        } else if (taskType==2){
            loadCheckTasks();
        }
    }

    /**
     * Creates one dialog lazily and reuses it, so repeated calls only update the message and never
     * stack a second dialog.
     */
    public final void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.message = message;
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Requests statistics for tType index and fills taskList with one CarDataRecord per returned
     * SendRecord.
     */
    public final void loadStatistics(final int index) {
        // Clears rows straight away so the old tab's data isn't shown while the request is
        // pending.
        taskList.clear();
        taskAdapter.notifyDataSetChanged();
        JSONObject map = new JSONObject();
        try {
            // User id defaults to 0 and type to an empty string when nothing is stored.
            map.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
            map.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
            map.put("tType", index);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),map.toString());
        Observable<CountListResponse> responseObservable = ApiClient.Holder.INSTANCE.createService(ApiService.class).carTaskStatistics(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE);

        disposables.add(responseObservable.subscribeWith(new DisposableObserver<CountListResponse>() {
            @Override
            public void onNext(CountListResponse response) {
                // On an unsuccessful response, only the refresh indicator is stopped, and the list
                // stays empty from the clear at the top.
                if (response.isSuccess()) {
                    taskList.clear();
                    List<SendRecord> carList = response.getList();

                    // An empty list adds no rows, but the refresh and notify calls below still
                    // run.
                    if (carList.size() == ERROR_CODE) {

                    } else {
                        for (int i = ERROR_CODE; i < carList.size(); i++) {
                            // Loads this row's raw send time into the shared builder before
                            // parsing it.
                            timeBuilder.delete(ERROR_CODE, timeBuilder.length());
                            timeBuilder.append(carList.get(i).getSendTime());
                            if (sendDate != null) {
                                sendDate = null;
                            }
                            try {
                                // The send time must match "yyyy-MM-dd HH:mm:ss". If it doesn't
                                // parse, the row shows it as sent.
                                sendDate = dateFormat.parse(timeBuilder.toString());
                                calendar.setTime(sendDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                // The unparsed text is kept as the row's label, and the row skips
                                // the date formatting below.
                                taskList.add(new CarDataRecord(carList.get(i).getTaskId(), carList.get(i).getCount(), timeBuilder.toString()));
                                continue;
                            }

                            // Clears the raw text so the builder can be reused for the formatted
                            // label.
                            timeBuilder.delete(ERROR_CODE, timeBuilder.length());

                            AppUtils.appendCalendarField(calendar,
                                    Calendar.YEAR,timeBuilder,"年");
                            // Calendar.MONTH is zero-based, so a June time gives 5 + 1 = 6 and
                            // appends "6月".
                            timeBuilder.append(calendar.get(Calendar.MONTH) + 1).append("月");
                            AppUtils.appendCalendarField(calendar,
                                    Calendar.DAY_OF_MONTH,timeBuilder,"日");
                            // Only the hour is kept; for a 10:02:36 send time this appends "10时",
                            // and minutes and seconds are dropped.
                            timeBuilder.append(calendar.get(Calendar.HOUR_OF_DAY)).append("时");

                            // toString copies the label, so clearing the builder for the next row
                            // doesn't change this record.
                            CarDataRecord carDataRecord = new CarDataRecord(carList.get(i).getTaskId(), carList.get(i).getCount(), timeBuilder.toString());
                            taskList.add(carDataRecord);
                        }
                    }
                    // Stops the pull-to-refresh indicator, then redraws the list with the rebuilt
                    // rows.
                    refreshList(TaskFragment.this);
                    taskAdapter.notifyDataSetChanged();
                } else {
                    refreshList(TaskFragment.this);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The list stays cleared after an error; only the dialog is closed.
                Logger2.log(e);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {
                // The loading dialog is dismissed on completion, and on error above.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }));
    }

    /**
     * Works the same way as loadStatistics but calls checkTaskList and always sends tType 0.
     */
    public final void loadCheckTasks() {
        taskList.clear();
        taskAdapter.notifyDataSetChanged();
        JSONObject map = new JSONObject();

        try {
            map.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
            map.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
            map.put("tType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"),map.toString());
        // Uses the same transformers as loadStatistics, so scheduling and error handling match
        // between the two tabs.
        Observable<CountListResponse> responseObservable = ApiClient.Holder.INSTANCE.createService(ApiService.class).checkTaskList(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE);
        disposables.add(responseObservable.subscribeWith(new DisposableObserver<CountListResponse>() {
            @Override
            public void onNext(CountListResponse response) {
                if (response.isSuccess()) {
                    taskList.clear();
                    List<SendRecord> carList = response.getList();

                    if (carList.size() == ERROR_CODE) {

                    } else {
                        for (int i = ERROR_CODE; i < carList.size(); i++) {
                            timeBuilder.delete(ERROR_CODE, timeBuilder.length());
                            timeBuilder.append(carList.get(i).getSendTime());
                            if (sendDate != null) {
                                sendDate = null;
                            }
                            try {
                                sendDate = dateFormat.parse(timeBuilder.toString());
                                calendar.setTime(sendDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                taskList.add(new CarDataRecord(carList.get(i).getTaskId(), carList.get(i).getCount(), timeBuilder.toString()));
                                continue;
                            }

                            timeBuilder.delete(ERROR_CODE, timeBuilder.length());

                            AppUtils.appendCalendarField(calendar,
                                            Calendar.YEAR,timeBuilder,"年");
                            timeBuilder.append(calendar.get(Calendar.MONTH) + 1).append("月");
                            AppUtils.appendCalendarField(calendar,
                                    Calendar.DAY_OF_MONTH,timeBuilder,"日");
                            timeBuilder.append(calendar.get(Calendar.HOUR_OF_DAY)).append("时");

                            CarDataRecord carDataRecord = new CarDataRecord(carList.get(i).getTaskId(), carList.get(i).getCount(), timeBuilder.toString());
                            taskList.add(carDataRecord);
                        }
                    }
                    refreshList(TaskFragment.this);
                    taskAdapter.notifyDataSetChanged();
                } else {
                    // Stops the refresh indicator even when the server reports failure, so the
                    // pull gesture doesn't stay spinning.
                    refreshList(TaskFragment.this);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger2.log(e);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }));
    }


    /**
     * Ends the pull-to-refresh animation on the given fragment's list view.
     */
    public static void refreshList(TaskFragment fragment) {
        fragment.mListView.onRefreshComplete();
    }


    @Override
    public void onDestroy() {
        // Disposes pending requests first, so no callback runs later against the fields set to
        // null below.
        disposables.clear();
        if (taskList != null) {
            taskList = null;
        }
        if (taskAdapter != null) {
            taskAdapter = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (sendDate != null) {
            sendDate = null;
        }
        intent = null;
        dateFormat = null;
        // The builder itself stays allocated; only its contents are emptied, unlike the other
        // fields, which are set to null.
        timeBuilder.delete(0, timeBuilder.length());
        calendar = null;
        super.onDestroy();
    }


}
