/*
 * Shows a filterable, selectable list of tasks for the hosting TaskListActivity. It picks the
 * query endpoint from the activity's `source`: by vehicle number, by address or by dealer id. Each
 * response goes to an observer object. handleTaskListResult turns a task response into TaskList
 * rows and splits them into pending and filmed groups by each row's status in the local Database.
 * It then rebuilds the adapter's list (pending first, then filmed), asks for terminal connection
 * state for the distinct vehicle numbers, restores the BLE batch selection and replays the search
 * text. onActivityResult repeats that split without a network call when request code 0 returns OK.
 * The static getters expose private views to the listener classes in another package.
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
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.http.ApiServiceNew;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.GsonUtils;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.tree.AppUtils;
import app.model.TaskTable;
import app.model2.CheckListResponse;
import app.model2.CheckableTask;
import app.listener2.SiteAbnormalClearListener;
import app.listener2.SiteAbnormalItemClickListener;
import app.listener2.SiteAbnormalObserver;
import app.listener2.SiteAbnormalCnoSearchObserver;
import app.listener2.SiteAbnormalRefreshListener;
import app.listener2.SiteAbnormalResultObserver;
import app.listener2.SiteAbnormalSearchWatcher;
import app.listener2.SiteAbnormalSelectAllListener;
import app.listener2.SiteAbnormalSendListener;
import app.listener2.SiteAbnormalStatusObserver;
import ui.adapter.TaskListAdapter2;

import dialog.LoadingDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import logging.Logger2;

@ContentView(R.layout.fragment_site_abnormal)
public class SiteAbnormalFragment extends Fragment {

    @ViewInject(R.id.task_list)
    private RecyclerView mListView;
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    @ViewInject(R.id.tv_type)
    private TextView mtype;

    @ViewInject(R.id.et_input_search_number)
    private EditText etInputSearchNumber;
    @ViewInject(R.id.rl_btn_search)
    private LinearLayout rlBtnSearch;
    @ViewInject(R.id.tvFail)
    private TextView tvFail;
    @ViewInject(R.id.tvSuccess)
    private TextView tvSuccess;
    @ViewInject(R.id.tvCheck)
    private TextView tvCheck;
    @ViewInject(R.id.tvSelect)
    private TextView tvSelect;
    /**
     * allTasks is the adapter's backing list. scannedTasks holds every task from the latest
     * response. pendingTasks and filmedTasks are the two groups taken from it, and allTasks is
     * rebuilt from them.
     */
    public List<TaskList> allTasks;
    public List<TaskList> scannedTasks;
    public List<TaskList> pendingTasks;
    public List<TaskList> filmedTasks;
    /**
     * Starts as the activity's dealerOrAddressOrTask. loadTasks sends it as "cno" or "addr",
     * depending on the source.
     */
    public String searchKeyword;
    public Intent intent;
    public int checkedCount = 0;
    public TaskListAdapter2 adapter;
    /**
     * Set once in onViewCreated: 1 when source is "3" or the stored utype is "4", otherwise 0. It
     * is passed to the adapter.
     */
    public int role;
    public int statusFilter = 0;
    /**
     * Set to 2 in onViewCreated. Nothing in this class reads it.
     */
    public int pageType;
    public LoadingDialog progressDialog;

    public static final int DEFAULT_MODE = 0;

    /**
     * These static accessors let listener and observer classes outside this package reach the
     * private injected views.
     */
    public static TextView getTvSuccess(SiteAbnormalFragment target) {
        return target.tvSuccess;
    }

    public static TextView getTvFail(SiteAbnormalFragment target) {
        return target.tvFail;
    }

    public static EditText getEtInputSearchNumber(SiteAbnormalFragment target) {
        return target.etInputSearchNumber;
    }

    public static TextView getTvSelect(SiteAbnormalFragment target) {
        return target.tvSelect;
    }

    public static LinearLayout getLlCount(SiteAbnormalFragment target) {
        return target.llCount;
    }

    @ViewInject(R.id.llCount)
    private LinearLayout llCount;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    /**
     * Processes a task list response. Only a successful response touches the lists; otherwise the
     * server's error message is toasted and the spinner is stopped.
     */
    public static void handleTaskListResult(SiteAbnormalFragment target, CheckListResponse response) {
        if (response.isSuccess()) {
            // All four lists are cleared together, so no row from an earlier load remains in any
            // group.
            target.allTasks.clear();
            target.scannedTasks.clear();
            target.pendingTasks.clear();
            target.filmedTasks.clear();
            List<CheckableTask> taskItems = response.getList();
            // An empty result leaves the lists cleared and sends no terminal state request. The
            // spinner is still stopped and the search text replayed below.
            if (taskItems.size() == 0) {
                ;
            } else if (taskItems.size() > 0) {
                List<String> cnos = new ArrayList<>();
                for (int i = 0; i < taskItems.size(); i++) {
                    TaskList t = new TaskList(taskItems.get(i).getPk_Id(), taskItems.get(i).getTaskId(), taskItems.get(i).getCno(), taskItems.get(i).getDealerName(), taskItems.get(i).getTime(), taskItems.get(i).getType(), taskItems.get(i).getState());
                    target.scannedTasks.add(t);
                    cnos.add(taskItems.get(i).getCno());
                }
                for (int i = 0; i < target.scannedTasks.size(); i++) {
                    // Uses the local row with the same pk id. Status 0 or 2 deletes that row and
                    // counts the task as pending, status 1 marks it filmed, and a missing row
                    // counts as pending. Any other status puts the task in neither group, so it is
                    // not shown. Example: A with no row, B status 1, C status 0 and D status 5
                    // give allTasks [A, C, B]; C's row is deleted and D is left out.
                    TaskTable taskTable = Database.getDatabase().dbQueryOneById(target.scannedTasks.get(i).getPk_Id());
                    if (taskTable != null) {
                        if (taskTable.getStatus() == 0) {
                            Database.getDatabase().deleteAData(taskTable.getPk_id());
                            target.pendingTasks.add(target.scannedTasks.get(i));
                        } else if (taskTable.getStatus() == 1) {
                            target.scannedTasks.get(i).isFilmed = true;
                            target.filmedTasks.add(target.scannedTasks.get(i));
                        } else if (taskTable.getStatus() == 2) {
                            Database.getDatabase().deleteAData(taskTable.getPk_id());
                            target.pendingTasks.add(target.scannedTasks.get(i));
                        } else {
                        }
                    } else {
                        target.pendingTasks.add(target.scannedTasks.get(i));
                    }
                }
                // Pending tasks always come before filmed ones in the displayed list.
                target.allTasks.addAll(target.pendingTasks);
                target.allTasks.addAll(target.filmedTasks);
                // The LinkedHashSet drops repeated vehicle numbers but keeps first-seen order, so
                // [X, Y, X] becomes [X, Y]. The request body and SiteAbnormalObserver both get
                // that list.
                cnos = new ArrayList<>(new LinkedHashSet<>(cnos));
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(cnos));
                // This subscription is not kept, so nothing here disposes it. Its result goes to
                // SiteAbnormalObserver together with the fragment and the numbers.
                ApiClient.Holder.INSTANCE
                        .createService(ApiServiceNew.class)
                        .getTerminalConnectStat(body)
                        .compose(SchedulerTransformer.INSTANCE)
                        .compose(ErrorResumeTransformer.INSTANCE)
                        .subscribe(new SiteAbnormalObserver(target, cnos));
            }
            // The spinner stops as soon as the lists are rebuilt, without waiting for the terminal
            // state request.
            target.srl.setRefreshing(false);
            // Reapplies the BLE batch selection to the rebuilt rows before the search text is
            // replayed.
            BleBatchChecker.INSTANCE.restoreSelection(target.allTasks);
            // Passes the search box's current text to the same watcher that handles typing, as if
            // it had just been entered, so that handling is reapplied to the rebuilt lists.
            new SiteAbnormalSearchWatcher(target).afterTextChanged(target.etInputSearchNumber.getText());
        } else {
            ToastUtils.showToast(response.getErrMsg());
            target.srl.setRefreshing(false);
        }
    }

    /**
     * Dismisses the loading dialog only if it exists and is showing, so repeated calls or calls
     * after onDestroy do nothing.
     */
    public static void dismissProgress(SiteAbnormalFragment target) {
        if (target.progressDialog != null && target.progressDialog.isShowing()) {
            target.progressDialog.dismiss();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 0 with RESULT_OK re-splits the current scannedTasks against the local
            // Database; nothing is fetched again.
            case 0: {
                if (resultCode == getActivity().RESULT_OK) {
                    // scannedTasks is not cleared here, so the grouping runs over the tasks from
                    // the last response.
                    allTasks.clear();
                    pendingTasks.clear();
                    filmedTasks.clear();
                    for (int i = 0; i < scannedTasks.size(); i++) {
                        TaskTable taskTable = Database.getDatabase().dbQueryOneById(scannedTasks.get(i).getPk_Id());
                        if (taskTable != null) {
                            Logger2.instance.log(new StringBuilder("状态为").append(taskTable.getStatus()).toString(), new Object[0]);
                            // Unlike handleTaskListResult, a status 2 row is neither deleted nor
                            // counted as pending here, so that task drops out of both groups.
                            if (taskTable.getStatus() == 0) {
                                Database.getDatabase().deleteAData(taskTable.getPk_id());
                                pendingTasks.add(scannedTasks.get(i));
                            } else if (taskTable.getStatus() == 1) {
                                scannedTasks.get(i).isFilmed = true;
                                filmedTasks.add(scannedTasks.get(i));
                            } else if (taskTable.getStatus() == 2) {
                            } else {
                            }
                        } else {
                            pendingTasks.add(scannedTasks.get(i));
                        }
                    }
                    allTasks.addAll(pendingTasks);
                    allTasks.addAll(filmedTasks);
                    BleBatchChecker.INSTANCE.restoreSelection(allTasks);
                    new SiteAbnormalSearchWatcher(this).afterTextChanged(etInputSearchNumber.getText());
                }
                break;
            }
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tasks reload on resume only while the adapter's showCallButton is false. The adapter is
        // created in onViewCreated, which runs before the first onResume.
        if (!adapter.showCallButton) {
            loadTasks();
        }
    }

    public final void loadTasks() {
        // The activity's source selects the query: "4" searches by vehicle number, "1" by address
        // and "3" by the activity's dealerId, each with its own observer. Any other source sends
        // no request. The host must be a TaskListActivity or the cast fails.
        if ("4".equals(((TaskListActivity) getActivity()).source)) {
            JSONObject map = new JSONObject();
            try {
                // A missing uid is sent as 0 and a missing utype as "".
                map.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
                map.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
                map.put("cno", searchKeyword);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), map.toString());
            ApiClient.Holder.INSTANCE
                    .createService(ApiService.class)
                    .searchGarvoRioByCno(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribe(new SiteAbnormalCnoSearchObserver(this));
        } else if ("1".equals(((TaskListActivity) getActivity()).source)) {
            JSONObject map = new JSONObject();
            try {
                map.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
                map.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
                map.put("addr", searchKeyword);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), map.toString());
            ApiClient.Holder.INSTANCE
                    .createService(ApiService.class)
                    .carAreaAbnormalDetail(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribe(new SiteAbnormalResultObserver(this));
        } else if ("3".equals(((TaskListActivity) getActivity()).source)) {
            JSONObject map = new JSONObject();
            try {
                map.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
                map.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
                map.put("dealerId", ((TaskListActivity) getActivity()).dealerId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), map.toString());
            ApiClient.Holder.INSTANCE
                    .createService(ApiService.class)
                    .carDealerAbnormalDetail(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribe(new SiteAbnormalStatusObserver(this));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageType = 2;
        // The activity's keyword is both the initial search value and the label in mtype.
        searchKeyword = ((TaskListActivity) getActivity()).dealerOrAddressOrTask;
        mtype.setText(searchKeyword);
        // The lists are created before the adapter is built on allTasks, and before loadTasks can
        // fill them.
        allTasks = new ArrayList<>();
        scannedTasks = new ArrayList<>();
        pendingTasks = new ArrayList<>();
        filmedTasks = new ArrayList<>();
        intent = new Intent();
        etInputSearchNumber.addTextChangedListener(new SiteAbnormalSearchWatcher(this));
        rlBtnSearch.setOnClickListener(new SiteAbnormalClearListener(this));
        // Role 1 is chosen when the source is "3" or the stored utype is "4"; every other case
        // gets role 0.
        if (("3".equals(((TaskListActivity) getActivity()).source)) || LoginPreferences.getInstance().preferences.getString("utype", "").equals("4")) {
            role = 1;
        } else {
            role = 0;
        }
        adapter = new TaskListAdapter2(allTasks, role);
        mListView.setAdapter(adapter);
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        // The dialog is created only once, reused across view recreation and shown before
        // loadTasks sends its request.
        progressDialog.message = "正在加载请稍后";
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        loadTasks();
        adapter.setOnItemClickListener(new SiteAbnormalItemClickListener(this));
        srl.setOnRefreshListener(new SiteAbnormalRefreshListener(this));
        // The send button starts disabled; only updateSelectedCount enables it once at least one
        // item qualifies.
        tvCheck.setEnabled(false);

        tvSelect.setOnClickListener(new SiteAbnormalSelectAllListener(this));
        tvCheck.setOnClickListener(new SiteAbnormalSendListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Counts adapter items that are both selected and of type 2, and enables tvCheck only when
     * that count is above 0. The tvSelect label keeps its first two characters and gets "(n)"
     * appended, e.g. "(3)" for three items, or nothing for zero. The label must have at least two
     * characters or substring throws.
     */
    public void updateSelectedCount() {
        int count = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).isSelected && adapter.getItem(i).getType() == 2)
                count++;
        }
        tvCheck.setEnabled(count > 0);
        tvSelect.setText(new StringBuilder().append(tvSelect.getText().toString().substring(0, 2)).append(count > 0 ? AppUtils.concatWithInt("(", count, ")") : "").toString());
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the BLE batch state whenever the view goes away, so the selection restored by
        // handleTaskListResult does not carry over to a new view.
        BleBatchChecker.INSTANCE.reset();
    }

    @Override
    public void onDestroy() {
        // Nulls the lists, cancels and drops the dialog, and releases the adapter. Any response
        // that arrives after this will find these fields null.
        super.onDestroy();
        if (allTasks != null)
            allTasks = null;
        if (scannedTasks != null)
            scannedTasks = null;
        if (pendingTasks != null)
            pendingTasks = null;
        if (filmedTasks != null)
            filmedTasks = null;
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (adapter != null)
            adapter = null;
    }

}
