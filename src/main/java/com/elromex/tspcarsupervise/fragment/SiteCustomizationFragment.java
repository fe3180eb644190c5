/*
 * Shows the task list for one site, fetched by one of three server queries chosen by the host
 * TaskListActivity's source and then grouped by each task's status in the local Database. Requests
 * start in onResume through loadTaskDetail. handleTaskListResult takes a CheckListResponse and
 * rebuilds taskItems and allTasks. It then asks the server for the terminal connect status of the
 * chassis numbers and reapplies the search filter. onActivityResult repeats the grouping from the
 * cached taskItems without a request. Listener and observer classes share the public lists,
 * adapter and dialog, and reach the private views through the static getters.
 */
package com.elromex.tspcarsupervise.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.activity.TaskListActivity;
import com.elromex.tspcarsupervise.db.Database;
import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.http.ApiServiceNew;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.GsonUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import ui.adapter.TaskListAdapter2;

import dialog.LoadingDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.model.TaskTable;

import app.listener2.SiteRefreshListener;
import app.listener2.SiteSelectAllListener;
import app.listener2.SiteSendClickListener;
import app.listener2.SiteDialogObserver;
import app.listener2.SiteResultObserver;
import app.listener2.SiteLoadObserver;
import app.listener2.SiteItemClickListener;
import app.listener2.ConnectStatusObserver;
import app.listener2.ChassisSearchWatcher;
import app.listener2.ClearSearchClickListener;

import app.model2.CheckListResponse;
import app.model2.CheckableTask;

@ContentView(R.layout.fragment_site_customization)
public class SiteCustomizationFragment extends Fragment {
    public Intent intent;
    /**
     * Holds the subscriptions made by loadTaskDetail so onDestroy can cancel them with clear();
     * the connect-status request in handleTaskListResult is subscribed without being added here.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @ViewInject(R.id.rl_btn_search)
    private LinearLayout rlBtnSearch;
    /**
     * Local status value grouped as not started by both handleTaskListResult and onActivityResult.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Rows the adapter is built on: not-started tasks first, then filmed ones. Tasks whose stored
     * status falls to a default branch are in neither group and so are left out.
     */
    public List<TaskList> allTasks;
    public TaskListAdapter2 adapter;
    public LoadingDialog progressDialog;
    @ViewInject(R.id.tv_type)
    private TextView mtype;
    public int pageIndex;
    @ViewInject(R.id.task_list)
    private RecyclerView mListView;
    @ViewInject(R.id.et_input_search_number)
    private EditText etInputSearchNumber;
    /**
     * Taken from the host's dealerOrAddressOrTask and shown in the type label; it is sent as cno
     * for source 4 and as addr for source 1.
     */
    public String queryValue;
    /**
     * Every task from the last successful response, in server order; onActivityResult regroups
     * from this list without a new request.
     */
    public List<TaskList> taskItems;
    public List<TaskList> notStartedTasks;
    public List<TaskList> filmedTasks;
    public int pendingCount = 0;
    public int failedCount = 0;
    @ViewInject(R.id.tvSuccess)
    private TextView tvSuccess;
    @ViewInject(R.id.tvFail)
    private TextView tvFail;
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    /**
     * Passed to TaskListAdapter2: 1 when source is 3 or the stored utype is 4, otherwise 0.
     */
    public int viewMode;
    @ViewInject(R.id.llCount)
    private LinearLayout llCount;
    @ViewInject(R.id.tvSelect)
    private TextView tvSelect;
    @ViewInject(R.id.tvCheck)
    private TextView tvCheck;

    // 处理任务列表结果，按数据库状态分组后查询终端连接状态
    public static void handleTaskListResult(SiteCustomizationFragment fragment, CheckListResponse response) {
        // On failure the four lists keep their previous contents; only the toast and the end of
        // the refresh spinner happen.
        if (response.isSuccess()) {
            fragment.allTasks.clear();
            fragment.taskItems.clear();
            fragment.notStartedTasks.clear();
            fragment.filmedTasks.clear();
            List<CheckableTask> list = response.getList();
            // An empty list leaves all four lists cleared and sends no connect-status request, but
            // the spinner still stops and the filter still runs, so no rows are shown.
            if (list.size() > 0) {
                List<String> chassisNumbers = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    CheckableTask item = list.get(i);
                    TaskList task = new TaskList(item.getPk_Id(), item.getTaskId(), item.getCno(),
                            item.getDealerName(), item.getTime(), item.getType(), item.getState());
                    fragment.taskItems.add(task);
                    chassisNumbers.add(item.getCno());
                }
                // Each task is looked up by pk id. Status 0 or 2 deletes the local row and counts
                // the task as not started. Status 1 marks it filmed. No local row also means not
                // started. Any other status puts it in neither group, so it stays in taskItems but
                // not in allTasks.
                for (int i = 0; i < fragment.taskItems.size(); i++) {
                    TaskTable taskTable = Database.getDatabase().dbQueryOneById(fragment.taskItems.get(i).getPk_Id());
                    if (taskTable != null) {
                        switch (taskTable.getStatus()) {
                            case DEFAULT_VALUE:
                            case 2:
                                Database.getDatabase().deleteAData(taskTable.getPk_id());
                                fragment.notStartedTasks.add(fragment.taskItems.get(i));
                                break;
                            case 1:
                                fragment.taskItems.get(i).isFilmed = true;
                                fragment.filmedTasks.add(fragment.taskItems.get(i));
                                break;
                            default:
                        }
                    } else {
                        fragment.notStartedTasks.add(fragment.taskItems.get(i));
                    }
                }
                fragment.allTasks.addAll(fragment.notStartedTasks);
                fragment.allTasks.addAll(fragment.filmedTasks);
                // LinkedHashSet drops repeated chassis numbers and keeps first-seen order, e.g.
                // [A, B, A] becomes [A, B]; the same list is sent as the JSON array body and
                // handed to ConnectStatusObserver.
                List<String> distinctNumbers = new ArrayList<>(new LinkedHashSet<>(chassisNumbers));
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(distinctNumbers));
                ApiClient.Holder.INSTANCE.createService(ApiServiceNew.class).getTerminalConnectStat(requestBody)
                        .compose(SchedulerTransformer.INSTANCE)
                        .compose(ErrorResumeTransformer.INSTANCE)
                        .subscribe(new ConnectStatusObserver(fragment, distinctNumbers));
            }
            fragment.srl.setRefreshing(false);
            // Runs after allTasks is rebuilt so BleBatchChecker can reapply its kept selection to
            // the new row objects before the watcher refilters with the current search text.
            BleBatchChecker.INSTANCE.restoreSelection(fragment.allTasks);
            new ChassisSearchWatcher(fragment).afterTextChanged(fragment.etInputSearchNumber.getText());
        } else {
            ToastUtils.showToast(response.getErrMsg());
            fragment.srl.setRefreshing(false);
        }
    }

    /**
     * Sends one request chosen by the host's source: 4 searches by chassis number, 1 loads by
     * address, 3 loads by the activity's dealerId, and any other source sends nothing. Each body
     * also carries the stored uid (0 if absent) and utype (empty if absent). The host must be a
     * TaskListActivity or the cast throws ClassCastException.
     */
    public final void loadTaskDetail() {
        if ("4".equals(((TaskListActivity) getActivity()).source)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
                jsonObject.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
                jsonObject.put("cno", queryValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            // subscribeWith returns the observer itself, so each observer class must implement
            // Disposable for this cast to succeed and for clear() in onDestroy to cancel it.
            disposables.add((Disposable) ApiClient.Holder.INSTANCE.createService(ApiService.class).searchCustomizationTaskByCno(requestBody)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribeWith(new SiteDialogObserver(this)));
        } else if ("1".equals(((TaskListActivity) getActivity()).source)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
                jsonObject.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
                jsonObject.put("addr", queryValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            disposables.add((Disposable) ApiClient.Holder.INSTANCE.createService(ApiService.class).carAreaCustomizationDetail(requestBody)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribeWith(new SiteResultObserver(this)));
        } else if ("3".equals(((TaskListActivity) getActivity()).source)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
                jsonObject.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
                jsonObject.put("dealerId", ((TaskListActivity) getActivity()).dealerId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            disposables.add((Disposable) ApiClient.Holder.INSTANCE.createService(ApiService.class).carDealerDetail(requestBody)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribeWith(new SiteLoadObserver(this)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onViewCreated, unless the
        // adapter's showCallButton flag is set.
        if (!adapter.showCallButton) {
            loadTaskDetail();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageIndex = 1;
        queryValue = ((TaskListActivity) getActivity()).dealerOrAddressOrTask;
        mtype.setText(queryValue);
        etInputSearchNumber.addTextChangedListener(new ChassisSearchWatcher(this));
        rlBtnSearch.setOnClickListener(new ClearSearchClickListener(this));
        // These lists are only cleared and refilled, never reassigned, while the view exists.
        // After each refill ChassisSearchWatcher hands the adapter the rows of allTasks that
        // match the search text.
        allTasks = new ArrayList<>();
        taskItems = new ArrayList<>();
        notStartedTasks = new ArrayList<>();
        filmedTasks = new ArrayList<>();
        intent = new Intent();
        if (!"3".equals(((TaskListActivity) getActivity()).source)) {
            if (!LoginPreferences.getInstance().preferences.getString("utype", "").equals("4")) {
                viewMode = 0;
            } else {
                viewMode = 1;
            }
        } else {
            viewMode = 1;
        }
        adapter = new TaskListAdapter2(allTasks, viewMode);
        mListView.setAdapter(adapter);
        // The dialog is reused if it already exists and is shown before the first request goes out
        // from onResume; nothing in this class closes it before onDestroy.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.message = "正在加载请稍后";
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        adapter.setOnItemClickListener(new SiteItemClickListener(this));

        srl.setOnRefreshListener(new SiteRefreshListener(this));

        // Stays disabled until updateSelectionState counts at least one selected row.
        tvCheck.setEnabled(false);

        tvSelect.setOnClickListener(new SiteSelectAllListener(this));

        tvCheck.setOnClickListener(new SiteSendClickListener(this));
    }

    /**
     * Static accessors give code outside this class access to the injected private views.
     */
    public static TextView getTvSuccess(SiteCustomizationFragment fragment) {
        return fragment.tvSuccess;
    }

    public static TextView getTvFail(SiteCustomizationFragment fragment) {
        return fragment.tvFail;
    }

    public static EditText getEtInputSearchNumber(SiteCustomizationFragment fragment) {
        return fragment.etInputSearchNumber;
    }

    public static TextView getTvSelect(SiteCustomizationFragment fragment) {
        return fragment.tvSelect;
    }

    public static LinearLayout getLlCount(SiteCustomizationFragment fragment) {
        return fragment.llCount;
    }

    /**
     * Counts adapter rows that are selected and have type 2; only those enable the send button.
     * The label keeps its first two characters and appends the count, so with 3 such rows it
     * becomes those two characters plus "(3)", and with 0 the suffix is dropped. The label must be
     * at least two characters long or substring throws.
     */
    public void updateSelectionState() {
        int c = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).isSelected && adapter.getItem(i).getType() == 2) {
                c++;
            }
        }
        tvSelect.setText(tvSelect.getText().toString().substring(0, 2) + (c > 0 ? "(" + c + ")" : ""));
        tvCheck.setEnabled(c > 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK is handled. Unlike handleTaskListResult, status 2
        // falls to default here, so such tasks are left out of allTasks. taskItems is not cleared,
        // so isFilmed flags set earlier stay on the items.
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    allTasks.clear();
                    notStartedTasks.clear();
                    filmedTasks.clear();
                    for (int i = 0; i < taskItems.size(); i++) {
                        TaskTable taskTable = Database.getDatabase().dbQueryOneById(taskItems.get(i).getPk_Id());
                        if (taskTable != null) {
                            switch (taskTable.getStatus()) {
                                case DEFAULT_VALUE:
                                    Database.getDatabase().deleteAData(taskTable.getPk_id());
                                    notStartedTasks.add(taskItems.get(i));
                                    break;
                                case 1:
                                    taskItems.get(i).isFilmed = true;
                                    filmedTasks.add(taskItems.get(i));
                                    break;
                                default:
                            }
                        } else {
                            notStartedTasks.add(taskItems.get(i));
                        }
                    }

                    // 所有任务是 未分车+分车成功
                    allTasks.addAll(notStartedTasks);
                    allTasks.addAll(filmedTasks);

                    // Restoring the selection and rerunning the filter is what puts the regrouped
                    // rows into the adapter.
                    BleBatchChecker.INSTANCE.restoreSelection((allTasks));

                    new ChassisSearchWatcher(this).afterTextChanged(etInputSearchNumber.getText());
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout and fills the @ViewInject fields, which
        // onViewCreated relies on.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests before the fields their observers use are set to null.
        disposables.clear();
        super.onDestroy();

        if (allTasks != null) allTasks = null;
        if (taskItems != null) taskItems = null;
        if (notStartedTasks != null) notStartedTasks = null;
        if (filmedTasks != null) filmedTasks = null;
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (adapter != null) adapter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // BleBatchChecker is a single shared instance, so its state is reset when this view is
        // torn down and does not carry over into the next one.
        BleBatchChecker.INSTANCE.reset();
    }
}
