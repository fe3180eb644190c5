/*
 * Lists check tasks for the host TaskListActivity in a RecyclerView, with search, swipe refresh
 * and batch selection. requestTasksByMode picks an endpoint from the activity's source.
 * handleTaskListResponse rebuilds allTasks, splits it into pendingTasks and filmedTasks by the
 * status in the local Database, and shows pending tasks before filmed ones in displayTasks, the
 * list the adapter draws. It then requests connection status for the distinct cno values. After
 * each rebuild the shared BleBatchChecker restores the selection and the current search text is
 * applied again. Listener and observer classes receive this fragment and share its lists and
 * views.
 */
package com.elromex.tspcarsupervise.ui.checkTask;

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

import app.checktask.callbacks.BatchCheckClickListener;
import app.checktask.callbacks.CheckStatusObserver;
import app.checktask.callbacks.CheckTaskItemClickListener;
import app.checktask.callbacks.CheckTaskRefreshListener;
import app.checktask.callbacks.CheckTaskSearchWatcher;
import app.checktask.callbacks.ProgressObserverOne;
import app.checktask.callbacks.ProgressObserverThree;
import app.checktask.callbacks.ProgressObserverTwo;
import app.checktask.callbacks.SearchClearClickListener;
import app.checktask.callbacks.SelectAllClickListener;

import app.model.TaskTable;
import app.model2.CheckListResponse;
import app.model2.CheckableTask;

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

import logging.Logger2;

/**
 * 巡检界面
 */
@ContentView(R.layout.fragment_site_abnormal)
public class CheckTaskFragment extends Fragment {



    @ViewInject(R.id.task_list)
    private RecyclerView mListView ;

    /**
     * Backing list of taskAdapter. The adapter is built with this instance, so the list is cleared
     * and refilled in place and never replaced while the adapter lives.
     */
    public List<TaskList> displayTasks;
    /**
     * Every task from the last successful response, in server order. pendingTasks and filmedTasks
     * are rebuilt from it and hold the same TaskList objects, so setting a flag on one is seen
     * through the others.
     */
    public List<TaskList> allTasks;
    public List<TaskList> pendingTasks;
    public List<TaskList> filmedTasks;
    public TaskListAdapter2 taskAdapter;
    public Intent launchIntent;



    @ViewInject(R.id.tv_type)
    private TextView mtype;

    public LoadingDialog loadingDialog;

    /**
     * Set once in onViewCreated and passed to the adapter: 1 when source is "3" or the stored
     * utype is "4", otherwise 0.
     */
    public int viewMode;

    public static final int INITIAL_INDEX = 0;
    public int selectedCount = 0;
    public int checkedCount = 0;

    public  int inputType;

    /**
     * Taken from the activity's dealerOrAddressOrTask. It is sent as cno or as addr depending on
     * the source.
     */
    public String  queryValue;

    @ViewInject(R.id.rl_btn_search)
    private LinearLayout rlBtnSearch;

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    @ViewInject(R.id.et_input_search_number)
    private EditText etInputSearchNumber;

    @ViewInject(R.id.tvSuccess)
    private TextView tvSuccess;

    @ViewInject(R.id.tvFail)
    private TextView tvFail;

    @ViewInject(R.id.llCount)
    private LinearLayout llCount;

    /**
     * 全选
     */
    @ViewInject(R.id.tvSelect)
    private TextView tvSelect;

    /**
     * 批量检测
     */
    @ViewInject(R.id.tvCheck)
    private TextView tvCheck;


    /**
     * Each branch sends uid and utype plus one more key: cno from queryValue when source is "4",
     * addr from queryValue when source is "1", or the activity's dealerId when source is "3". Any
     * other source sends nothing. The host must be an attached TaskListActivity, because
     * getActivity() is cast in every branch. Each branch gives its result to a different observer
     * that holds this fragment.
     */
    public final void requestTasksByMode() {
        if("4".equals(((TaskListActivity)getActivity()).source)) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
                jsonObject.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
                jsonObject.put("cno", queryValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(MediaType.parse ("application/json"), jsonObject.toString());
            ApiClient.Holder.INSTANCE.createService(ApiService.class)
                    .searchCheckTaskByCno(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribe(new ProgressObserverOne(this));
        }else if("1".equals(((TaskListActivity)getActivity()).source)){

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
                jsonObject.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
                jsonObject.put("addr", queryValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(MediaType.parse ("application/json"), jsonObject.toString());
            ApiClient.Holder.INSTANCE.createService(ApiService.class)
                    .carAreaAbnormalDetail(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribe(new ProgressObserverTwo(this));
        }else if("3".equals(((TaskListActivity)getActivity()).source)){

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
                jsonObject.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
                jsonObject.put("dealerId", ((TaskListActivity)getActivity()).dealerId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(MediaType.parse ("application/json"), jsonObject.toString());
            ApiClient.Holder.INSTANCE.createService(ApiService.class)
                    .carDealerAbnormalDetail(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribe(new ProgressObserverThree(this));
        }

    }



    @Override
    public void onActivityResult(int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for request code 0 with RESULT_OK. It re-sorts the existing allTasks by their
        // local Database status without making a new network request.
        if(requestCode == 0 && !(getActivity().RESULT_OK != resultCode)){
            displayTasks.clear();
            pendingTasks.clear();
            filmedTasks.clear();
            for (int i = 0; i < allTasks.size(); i++) {
                TaskTable taskTable = Database.getDatabase().dbQueryOneById(allTasks.get(i).getPk_Id());
                if (taskTable != null) {
                    Logger2.INSTANCE.debug("状态为" + taskTable.getStatus(), new Object[0]);
                    // Status 0 deletes the local row and puts the task back in pending. Status 1
                    // flags the task and lists it as filmed. Any other status, including 2, which
                    // handleTaskListResponse treats like 0, leaves the task out of both lists and
                    // therefore out of displayTasks.
                    switch (taskTable.getStatus()) {
                        case 0:
                            Database.getDatabase().deleteAData(taskTable.getPk_id());
                            pendingTasks.add(allTasks.get(i));
                            break;
                        case 1:
                            allTasks.get(i).isFilmed = true;
                            filmedTasks.add(allTasks.get(i));
                            break;
                        default:
                            break;
                    }
                } else {
                    // A task with no local row counts as pending.
                    pendingTasks.add(allTasks.get(i));
                }
            }
            // Example: A with no row, B at status 1 and C at status 0 give pending [A, C] and
            // filmed [B], so displayTasks becomes [A, C, B].
            displayTasks.addAll(pendingTasks);
            displayTasks.addAll(filmedTasks);
            BleBatchChecker.INSTANCE.restoreSelection(displayTasks);
            // Calls the watcher directly so that the text already in the search box filters the
            // rebuilt list, as if it had just been typed.
            new CheckTaskSearchWatcher(this).afterTextChanged(etInputSearchNumber.getText());

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the adapter shows its call button. On first display this runs after
        // onViewCreated, which has already sent one request.
        if(!taskAdapter.showCallButton){
            requestTasksByMode();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputType = 11;
        queryValue = ((TaskListActivity)getActivity()).dealerOrAddressOrTask;
        Logger2.INSTANCE.debug("mType = " + queryValue, new Object[0]);
        mtype.setText(queryValue);

        etInputSearchNumber.addTextChangedListener(new CheckTaskSearchWatcher(this));
        rlBtnSearch.setOnClickListener(new SearchClearClickListener(this));

        displayTasks = new ArrayList<>();
        allTasks = new ArrayList<>();
        pendingTasks = new ArrayList<>();
        filmedTasks = new ArrayList<>();
        launchIntent = new Intent();
        if(!"3".equals(((TaskListActivity)getActivity()).source)){
            if(LoginPreferences.getInstance().preferences.getString("utype", "").equals("4")){
                viewMode = 1;
            }else{
                viewMode = 0;
            }
        }else{
            viewMode = 1;
        }
        // The lists must be created before the adapter, because the adapter keeps a reference to
        // displayTasks.
        taskAdapter = new TaskListAdapter2( displayTasks, viewMode);
        mListView.setAdapter(taskAdapter);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.message = "正在加载请稍后";
        // The dialog is shown before the first request. onDestroy cancels it if the reference is
        // still held.
        loadingDialog.show();
        requestTasksByMode();
        taskAdapter.setOnItemClickListener(new CheckTaskItemClickListener(this));
        srl.setOnRefreshListener( new CheckTaskRefreshListener(this));

        // 初始禁用按钮
        tvCheck.setEnabled(false);
        tvSelect.setOnClickListener(new SelectAllClickListener(this));
        tvCheck.setOnClickListener(new BatchCheckClickListener(this));
    }

    /**
     * These static getters expose private injected views to code outside the class that is given
     * this fragment. They return null before onCreateView has run.
     */
    public static TextView getSuccessView(CheckTaskFragment fragment) {
        return fragment.tvSuccess;
    }

    public static TextView getFailView(CheckTaskFragment fragment) {
        return fragment.tvFail;
    }

    public static EditText getSearchInput(CheckTaskFragment fragment) {
        return fragment.etInputSearchNumber;
    }

    public static TextView getSelectView(CheckTaskFragment fragment) {
        return fragment.tvSelect;
    }

    public static LinearLayout getCountLayout(CheckTaskFragment fragment) {
        return fragment.llCount;
    }

    /**
     * Counts adapter items that are selected and also of type 2, so selected items of any other
     * type are never counted.
     */
    public void updateSelectedCount(){
        int selectedCount = 0;
        for (int i = 0; i <taskAdapter.getData().size(); i++) {
            if(taskAdapter.getItem(i).isSelected && taskAdapter.getItem(i).getType() == 2)
                selectedCount ++;
        }
        // Keeps the first two characters of the label and appends the count in brackets when it is
        // above zero. For example, 3 selected gives the label plus "(3)", and 0 restores the bare
        // label. The label needs at least two characters, or substring throws.
        tvSelect.setText(tvSelect.getText().toString().substring(0, 2)+ (selectedCount > 0 ? "("+selectedCount+")" : ""));
        // 如果有选中项，则使按钮生效
        tvCheck.setEnabled(selectedCount > 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(displayTasks != null){
            displayTasks = null;
        }
        if(allTasks != null){
            allTasks =null;
        }
        if(pendingTasks != null){
            pendingTasks = null;
        }

        if(filmedTasks != null){
            filmedTasks =  null;
        }
        if(loadingDialog != null){
            // The dialog is cancelled before the reference is dropped, so it does not stay on
            // screen after the fragment is gone.
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if(taskAdapter != null){
            taskAdapter = null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // BleBatchChecker is one shared instance that outlives this view, so its state is reset
        // when the view is torn down. restoreSelection reapplies it after each list rebuild.
        BleBatchChecker.INSTANCE.reset();

    }
    /**
     * Receives the response of a task-list request. On failure it shows the error message and
     * stops the refresh indicator, leaving all lists as they were.
     */
    public static void handleTaskListResponse(CheckTaskFragment fragment, CheckListResponse res) {
        if (res.isSuccess()) {
            // All four lists are cleared first. A successful reply with no tasks therefore leaves
            // an empty display and sends no status request.
            fragment.displayTasks.clear();
            fragment.allTasks.clear();
            fragment.pendingTasks.clear();
            fragment.filmedTasks.clear();
            List<CheckableTask> tempList = res.getList();
            if (tempList.size() != 0 && tempList.size() > 0) {
                List<String> cnoArray = new ArrayList();
                for (int i = 0; i < tempList.size(); i++) {
                    // Each CheckableTask is copied into a new TaskList, and its cno is collected
                    // for the status request.
                    TaskList info = new TaskList(tempList.get(i).getPk_Id(), tempList.get(i).getTaskId(),
                            tempList.get(i).getCno(), tempList.get(i).getDealerName(), tempList.get(i).getTime(),tempList.get(i).getType(),tempList.get(i).getState());
                    fragment.allTasks.add(info);
                    cnoArray.add(tempList.get(i).getCno());
                }
                //设置pending列表和filmed列表
                for (int i = 0; i < fragment.allTasks.size(); i++) {
                    TaskTable taskTable = Database.getDatabase().dbQueryOneById(fragment.allTasks.get(i).getPk_Id());
                    if (taskTable != null) {
                        // Statuses 0 and 2 delete the local row and return the task to pending.
                        // Status 1 flags the task as filmed. Any other status keeps the task out
                        // of the display.
                        switch (taskTable.getStatus()) {
                            case 0:
                                Database.getDatabase().deleteAData(taskTable.getPk_id());
                                fragment.pendingTasks.add(fragment.allTasks.get(i));
                                break;
                            case 1:
                                fragment.allTasks.get(i).isFilmed = true;
                                fragment.filmedTasks.add(fragment.allTasks.get(i));
                                break;
                            case 2:
                                Database.getDatabase().deleteAData(taskTable.getPk_id());
                                fragment.pendingTasks.add(fragment.allTasks.get(i));
                                break;
                            default:
                                break;
                        }
                    }else{
                        fragment.pendingTasks.add(fragment.allTasks.get(i));
                    }
                }
                fragment.displayTasks.addAll(fragment.pendingTasks);
                fragment.displayTasks.addAll(fragment.filmedTasks);

                // LinkedHashSet drops repeated cno values but keeps first-seen order, so [X, Y, X]
                // becomes [X, Y]. GsonUtils then serialises that list as the JSON request body.
                List<String> uniqueCnoArray = new ArrayList<>(new LinkedHashSet<>(cnoArray));
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(uniqueCnoArray));
                // The status observer is given the fragment and the same deduplicated list that
                // was sent.
                ApiClient.Holder.INSTANCE.createService(ApiServiceNew.class)
                        .getTerminalConnectStat(body)
                        .compose(SchedulerTransformer.INSTANCE)
                        .compose(ErrorResumeTransformer.INSTANCE)
                        .subscribe(new CheckStatusObserver(fragment,uniqueCnoArray));
            }
            // These three steps run for every successful reply, empty or not: stop the indicator,
            // restore the batch selection on the new display list, then reapply the search text.
            fragment.srl.setRefreshing(false);
            BleBatchChecker.INSTANCE.restoreSelection(fragment.displayTasks);
            new CheckTaskSearchWatcher(fragment).afterTextChanged(fragment.etInputSearchNumber.getText());
        } else {
            ToastUtils.showToast(res.getErrMsg());
            fragment.srl.setRefreshing(false);
        }
    }
}
