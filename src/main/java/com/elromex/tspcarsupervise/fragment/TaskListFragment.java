/*
 * Loads a list of vehicle tasks from the server, sorts them against local database records, and
 * shows them in a list with search, refresh, select-all and batch-send controls. The request is
 * chosen by the host activity's source value. The response reaches handleTaskListResult, which
 * fills serverTasks. It then sorts those tasks into pendingList and filmedList and refills
 * displayList with pending tasks first. After that it asks for each vehicle's connection status
 * and patches the shown tasks. displayList is handed to the adapter once, at construction, and is
 * cleared and refilled in place rather than replaced. onActivityResult repeats the sorting from
 * the saved serverTasks without a new request.
 */
package com.elromex.tspcarsupervise.fragment;

import android.content.Context;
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
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.GsonUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.model.ConnectStatusResponse;
import app.model.TaskTable;

import ui.adapter.TaskListAdapter2;

import dialog.LoadingDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import logging.Logger2;

import app.listener2.TaskListObserver;
import app.listener2.TaskListLoadObserver;
import app.listener2.TaskListSearchWatcher;
import app.listener2.TaskListClearListener;
import app.listener2.TaskListItemClickListener;
import app.listener2.TaskListRefreshListener;
import app.listener2.TaskListSelectAllListener;
import app.listener2.TaskListSendListener;
import app.listener2.TaskListAreaDetailObserver;
import app.listener2.TaskListResultObserver;
import app.listener2.TaskListStatusObserver;

import app.model2.CheckListResponse;
import app.model2.CheckableTask;

@ContentView(R.layout.fragment_task_listl)
public class TaskListFragment extends Fragment{

    @ViewInject(R.id.task_list)
    private RecyclerView mListView;

    @ViewInject(R.id.et_input_search_number)
    private EditText etInputSearchNumber;

    /**
     * Built once in onViewCreated around displayList and adapterMode, then read again in onResume
     * and updateSelectedCount.
     */
    public TaskListAdapter2 adapter;
    public List<TaskList> displayList;
    /**
     * Tasks parsed from the last successful response, kept so onActivityResult can sort them again
     * without a new request.
     */
    public List<TaskList> serverTasks;
    /**
     * Tasks with no database record, or whose record was deleted during sorting; shown above
     * filmedList.
     */
    public List<TaskList> pendingList;
    /**
     * Tasks whose database record has status 1; each is marked isFilmed before being added.
     */
    public List<TaskList> filmedList;

    public LoadingDialog loadingDialog;
    public Intent intent;
    public String taskType;
    /**
     * 1 when the stored utype is "4" or the activity source is "3", otherwise DEFAULT_ACTION (0).
     */
    public int adapterMode;
    public int viewMode;

    public int pageIndex = 0;
    public int totalCount = 0;

    @ViewInject(R.id.tvCheck)
    private TextView tvCheck;

    @ViewInject(R.id.tvSelect)
    private TextView tvSelect;

    @ViewInject(R.id.tv_type)
    private TextView mtype;

    @ViewInject(R.id.tvSuccess)
    private TextView tvSuccess;

    @ViewInject(R.id.tvFail)
    private TextView tvFail;

    @ViewInject(R.id.rl_btn_search)
    private LinearLayout rlBtnSearch;

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    @ViewInject(R.id.llCount)
    private LinearLayout llCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The returned view is the inflated layout; the annotated fields are filled as a side
        // effect.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewMode = 3;
        // taskType comes from the host activity and is shown in the header. loadTaskList also
        // sends it as addr, taskId or cno, depending on the source.
        taskType = ((TaskListActivity) getActivity()).dealerOrAddressOrTask;
        Logger2.logger.log("mType = " + taskType);
        mtype.setText(taskType);

        etInputSearchNumber.addTextChangedListener(new TaskListSearchWatcher(this));
        rlBtnSearch.setOnClickListener(new TaskListClearListener(this));

        // The lists must exist before the adapter is built, because the adapter receives
        // displayList.
        displayList = new ArrayList<>();
        serverTasks = new ArrayList<>();
        pendingList = new ArrayList<>();
        filmedList = new ArrayList<>();

        intent = new Intent();

        // utype is stored as a string with default "", so a missing login value never selects mode
        // 1 through this check.
        if (LoginPreferences.getInstance().preferences.getString("utype", "").equals("4") ||
                "3".equals(((TaskListActivity) getActivity()).source)) {
            adapterMode = 1;
        } else {
            adapterMode = DEFAULT_ACTION;
        }
        adapter = new TaskListAdapter2(displayList, adapterMode);

        mListView.setAdapter(adapter);

        // The dialog is reused if it already exists and is only shown if not already visible;
        // dismissLoading closes it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.message = "正在加载请稍后";
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        loadTaskList();

        adapter.setOnItemClickListener(new TaskListItemClickListener(this));

        srl.setOnRefreshListener(new TaskListRefreshListener(this));

        // Sending stays off until updateSelectedCount finds at least one selected type-2 task.
        tvCheck.setEnabled(false);
        tvSelect.setOnClickListener(new TaskListSelectAllListener(this));
        tvCheck.setOnClickListener(new TaskListSendListener(this));
    }

    /**
     * Picks one request by the activity's source. "1" sends addr to carAreaCustomizationDetail.
     * "2" or "5" sends taskId: to checkTaskDetailList when check is "11", else to
     * carTaskDetailList. "3" sends dealerId and "4" or "1_4" sends cno, both to carDealerDetail.
     * Any other source sends nothing. Each branch subscribes a different observer and runs through
     * the shared scheduler and error-resume transformers.
     */
    public final void loadTaskList() {
        if ("1".equals(((TaskListActivity) getActivity()).source)) /** 通过地区定制*/ {
            JSONObject object = new JSONObject();
            try {
                object.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
                // utype must be a numeric string here: Integer.valueOf throws
                // NumberFormatException for "" or other text, and the JSONException catch does not
                // handle it.
                object.put("utype", Integer.valueOf(LoginPreferences.getInstance().preferences.getString("utype", "")).intValue());
                object.put("addr", taskType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If a put fails, the exception is only printed and whatever fields were added so far
            // are still sent.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
            ApiClient.Holder.INSTANCE.createService(ApiService.class)
                    .carAreaCustomizationDetail(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribe(new TaskListAreaDetailObserver(this));
        } else if ("2".equals(((TaskListActivity) getActivity()).source) || "5".equals(((TaskListActivity) getActivity()).source)) {
            if("11".equals(((TaskListActivity) getActivity()).check)){
                JSONObject object = new JSONObject();
                try {
                    object.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
                    object.put("utype", Integer.valueOf(LoginPreferences.getInstance().preferences.getString("utype", "")).intValue());
                    object.put("taskId", taskType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
                ApiClient.Holder.INSTANCE.createService(ApiService.class)
                        .checkTaskDetailList(body)
                        .compose(SchedulerTransformer.INSTANCE)
                        .compose(ErrorResumeTransformer.INSTANCE)
                        .subscribe(new TaskListLoadObserver(this));
            }else{
                JSONObject object = new JSONObject();
                try {
                    object.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
                    object.put("utype", Integer.valueOf(LoginPreferences.getInstance().preferences.getString("utype", "")).intValue());
                    object.put("taskId", taskType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
                ApiClient.Holder.INSTANCE.createService(ApiService.class)
                        .carTaskDetailList(body)
                        .compose(SchedulerTransformer.INSTANCE)
                        .compose(ErrorResumeTransformer.INSTANCE)
                        .subscribe(new TaskListResultObserver(this));
            }
        } else if ("3".equals(((TaskListActivity) getActivity()).source)) /** 通过经销商*/ {
            JSONObject object = new JSONObject();
            try {
                object.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
                object.put("utype", Integer.valueOf(LoginPreferences.getInstance().preferences.getString("utype", "")).intValue());
                object.put("dealerId", ((TaskListActivity) getActivity()).dealerId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    object.toString());
            ApiClient.Holder.INSTANCE.createService(ApiService.class)
                    .carDealerDetail(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribe(new TaskListStatusObserver(this));
        } else if ("4".equals(((TaskListActivity) getActivity()).source) || "1_4".equals(((TaskListActivity) getActivity()).source)) {
            JSONObject object = new JSONObject();
            try {
                object.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
                // Unlike the other branches, utype is sent as the raw string rather than parsed to
                // an int.
                object.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
                object.put("cno", taskType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
            ApiClient.Holder.INSTANCE.createService(ApiService.class)
                    .carDealerDetail(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribe(new TaskListObserver(this));
        }
    }

    public final void loadConnectStatus(List<String> cnoList) {
        // The body is the cno list serialized as a JSON array.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(cnoList));
        ApiClient.Holder.INSTANCE.createService(ApiServiceNew.class)
                .getTerminalConnectStat(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<ConnectStatusResponse>() {
                    @Override
                    public void onNext(ConnectStatusResponse response) {
                        // Only a successful response with non-empty data updates the list; errors
                        // and completion are ignored, so the status columns just keep their
                        // earlier values.
                        if (response.getIsSuccess() && StringUtils.isNotEmpty(response.getData())) {
                            updateConnectStatus(response.getData());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {}
                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * For each shown task, takes the status of the first item whose getChassisNew() contains the
     * task's cno, then stops searching for that task. Tasks with no matching item keep their
     * current status. One notifyDataSetChanged redraws the whole list afterwards.
     */
    private void updateConnectStatus(List<ConnectStatusResponse.ConnectStatusItem> statusList) {
        if (displayList == null || adapter == null || statusList == null) return;
        for (TaskList task : displayList) {
            for (ConnectStatusResponse.ConnectStatusItem item : statusList) {
                if (item.getChassisNew().contains(task.getCno())) {
                    task.setConnectStatus(item.getConnectStatus());
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Used both as the request code checked in onActivityResult and as the default adapterMode.
     */
    public static final int DEFAULT_ACTION  = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 0 triggers the sorting; any other result leaves the
        // lists unchanged.
        if (requestCode == DEFAULT_ACTION && resultCode == getActivity().RESULT_OK) {
            displayList.clear();
            pendingList.clear();
            filmedList.clear();
            for (int i = 0; i < serverTasks.size(); i++) {
                // Status 0 deletes the record and makes the task pending, and status 1 marks it
                // filmed. Status 2 drops the task from view here, whereas handleTaskListResult
                // deletes such a record and shows the task as pending. Example: serverTasks [A no
                // record, B status 1, C status 2] gives displayList [A, B].
                TaskTable dbTable = Database.getDatabase().dbQueryOneById(serverTasks.get(i).getPk_Id());
                if (dbTable != null) {
                    if (dbTable.getStatus() == 0) {
                        Database.getDatabase().deleteAData(dbTable.getPk_id());
                        pendingList.add(serverTasks.get(i));
                    } else if (dbTable.getStatus() == 1) {
                        serverTasks.get(i).isFilmed = true;
                        filmedList.add(serverTasks.get(i));
                    } else if (dbTable.getStatus() == 2) {
                        // 其他状态的任务不加入列表
                    }
                } else {
                    // 数据库无记录：加入待拍摄列表
                    pendingList.add(serverTasks.get(i));
                }
            }
            // 合并两个列表
            displayList.addAll(pendingList);
            displayList.addAll(filmedList);
            // Selection is restored onto the rebuilt list first; then the current search text is
            // applied again, so the shown rows keep the active filter.
            BleBatchChecker.INSTANCE.restoreSelection(displayList);
            new TaskListSearchWatcher(this).afterTextChanged(etInputSearchNumber.getText());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lists, dialog and adapter are released here; the dialog is cancelled before its
        // reference is dropped.
        if (displayList != null) {
            displayList = null;
        }
        if (serverTasks != null) {
            serverTasks = null;
        }
        if (pendingList != null) {
            pendingList = null;
        }
        if (filmedList != null) {
            filmedList = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if(adapter != null) {
            adapter = null;
        }
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the batch checker's saved selection when the view goes away; restoreSelection
        // reapplies it whenever the list is rebuilt.
        BleBatchChecker.INSTANCE.reset();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //请求最新的任务列表
        if (!adapter.showCallButton) {
            loadTaskList();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Counts tasks that are selected and have type 2, since only those enable sending. The label
     * keeps its first two characters and appends the count: with label "XY(5)" and 2 selected it
     * becomes "XY(2)", and with 0 selected just "XY". The label must be at least two characters
     * long.
     */
    public void updateSelectedCount() {
        int checkCount = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).isSelected && adapter.getItem(i).getType() == 2) {
                checkCount++;
            }
        }
        tvSelect.setText(tvSelect.getText().toString().substring(0, 2) + (checkCount > 0 ? "(" + checkCount + ")" : ""));
        tvCheck.setEnabled(checkCount > 0);
    }

    /**
     * Stops the pull-to-refresh spinner; handleTaskListResult calls it on both success and
     * failure.
     */
    public final void hideRefreshing() {
        srl.setRefreshing(false);
    }

    /**
     * Static, so the caller passes the fragment explicitly. On success it clears all four lists
     * and rebuilds serverTasks from the response. It then sorts each task by its database record
     * status, fills displayList with pending tasks then filmed tasks, and asks for connection
     * status. On failure it only stops refreshing and shows the server's message, leaving the
     * lists as they were.
     */
    public static void handleTaskListResult(TaskListFragment fragment, CheckListResponse response) {
        if (response.isSuccess()) {
            fragment.displayList.clear();
            fragment.serverTasks.clear();
            fragment.pendingList.clear();
            fragment.filmedList.clear();
            List<CheckableTask> apiList = response.getList();
            // An empty response leaves all lists cleared and sends no status request, but the
            // refresh, selection and filter steps below still run.
            if (apiList.size() != 0 && apiList.size() > 0) {
                ArrayList<String> cnoList = new ArrayList<>();
                for (int a = 0; a < apiList.size(); a++) {
                    TaskList task = new TaskList(apiList.get(a).getPk_Id(),
                            apiList.get(a).getTaskId(),
                            apiList.get(a).getCno(),
                            apiList.get(a).getDealerName(),
                            apiList.get(a).getTime(),
                            apiList.get(a).getType(),
                            apiList.get(a).getState());
                    fragment.serverTasks.add(task);
                    // cnos are collected in server order; the LinkedHashSet below removes repeats
                    // but keeps first-seen order, so [A, B, A] becomes [A, B].
                    cnoList.add(apiList.get(a).getCno());
                }
                for (int i = 0; i < fragment.serverTasks.size(); i++) {
                    TaskTable dbTable = Database.getDatabase().dbQueryOneById(fragment.serverTasks.get(i).getPk_Id());
                    if (dbTable != null) {
                        // Statuses 0 and 2 both delete the local record and put the task in
                        // pending; status 1 keeps the record and marks it filmed. Any other status
                        // leaves the task out of both lists.
                        if (dbTable.getStatus() == 0) {
                            Database.getDatabase().deleteAData(dbTable.getPk_id());
                            fragment.pendingList.add(fragment.serverTasks.get(i));
                        } else if (dbTable.getStatus() == 1) {
                            fragment.serverTasks.get(i).isFilmed = true;
                            fragment.filmedList.add(fragment.serverTasks.get(i));
                        } else if (dbTable.getStatus() == 2) {
                            Database.getDatabase().deleteAData(dbTable.getPk_id());
                            fragment.pendingList.add(fragment.serverTasks.get(i));
                        }
                    } else {
                        // 数据库无记录：加入待拍摄列表
                        fragment.pendingList.add(fragment.serverTasks.get(i));
                    }
                }
                // 合并两个列表：pendingList置顶，filmedList在下
                fragment.displayList.addAll(fragment.pendingList);
                fragment.displayList.addAll(fragment.filmedList);

                // 联网查询车辆连接状态
                fragment.loadConnectStatus(new ArrayList<>(new LinkedHashSet<>(cnoList)));
            }
            // Runs whether or not tasks arrived: the spinner stops, saved selection is restored,
            // and the current search text filters the new list.
            fragment.hideRefreshing();
            BleBatchChecker.INSTANCE.restoreSelection(fragment.displayList);
            new TaskListSearchWatcher(fragment).afterTextChanged(fragment.etInputSearchNumber.getText());
        } else {
            fragment.hideRefreshing();
            ToastUtils.showToast(response.getErrMsg());
        }
    }

    /**
     * Static accessors that hand out the injected views; each returns null until onCreateView has
     * injected them.
     */
    public static TextView getTvSuccess(TaskListFragment fragment) {
        return fragment.tvSuccess;
    }
    public static TextView getTvFail(TaskListFragment fragment) {
        return fragment.tvFail;
    }
    public static EditText getEtInputSearchNumber(TaskListFragment fragment) {
        return fragment.etInputSearchNumber;
    }
    public static TextView getTvSelect(TaskListFragment fragment) {
        return fragment.tvSelect;
    }
    public static LinearLayout getLlCount(TaskListFragment fragment) {
        return fragment.llCount;
    }
    /**
     * Does nothing when the dialog is absent or already hidden, for example after onDestroy has
     * set it to null.
     */
    public static void dismissLoading(TaskListFragment fragment) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }
}
