/*
 * Lets the user search task history by chassis number and open one result in
 * TaskHistoryInfoActivity. The search button checks the typed number, and queryTasks then posts a
 * JSON body to one of two history endpoints, picked by the "source" extra. Each response goes
 * through onQueryResult, which refills the task list in place and refreshes the adapter. The
 * adapter reads that same list, so row positions in the ListView match indexes in taskList.
 * Running queries are held in a CompositeDisposable and cancelled in onDestroy.
 */
package com.elromex.tspcarsupervise.activity;

import ui.adapter.DealerTaskAdapter;
import app.base.BaseToolbarActivity;
import app.listener.TaskHistoryEditorActionListener;
import logging.Logger2;
import app.model2.TaskItem;
import app.model2.TaskHistoryListResponse;
import app.tree.AppUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elromex.tspcarsupervise.utils.VerifyCheckString;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_task_history)
public class TaskHistoryActivity extends BaseToolbarActivity {

    @ViewInject(R.id.task_history_list)
    private ListView mListView;
    @ViewInject(R.id.et_input_search_number)
    private EditText mEtInputSearchNumber;
    @ViewInject(R.id.rl_btn_search)
    private LinearLayout mBtnSearch;

    public static final int DEFAULT_ID = 0;
    /**
     * Read from the launching intent in onCreate. "1" and "2" pick the endpoints here and in the
     * detail screen. Any other value sends no query and gets the second title.
     */
    public String source;
    /**
     * Created once in onCreate and reused for every row tap. putExtra replaces the same three keys
     * each time, so no stale values carry over between taps.
     */
    public Intent intent;
    /**
     * Set to null in onDestroy. onQueryResult calls it unconditionally, which is why the
     * disposables are disposed before this happens.
     */
    public DealerTaskAdapter adapter;
    /**
     * The very list object handed to the adapter at creation, so it must be cleared and refilled,
     * never reassigned, or the adapter would keep showing the old rows.
     */
    public List<TaskList> taskList;
    /**
     * Holds every query subscription so that onDestroy can cancel pending requests before their
     * callbacks reach the cleared list and null adapter.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Static accessor that exposes the private search field to code outside this class.
     */
    public static EditText getSearchInput(TaskHistoryActivity activity) {
        return activity.mEtInputSearchNumber;
    }

    /**
     * On success, clears the list and adds one row per returned item. The fourth field is the
     * dealer name, or the division name when the dealer name is null. For example, three items,
     * one with no dealer, give three rows, one of them labelled with its division. On failure,
     * only a toast is shown and the rows stay as they were.
     */
    public static void onQueryResult(TaskHistoryActivity activity, TaskHistoryListResponse taskListResponse2) {
        if (taskListResponse2.isSuccess()) {
            activity.taskList.clear();
            List<TaskItem> list = taskListResponse2.getList();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // A null dealer name falls back to the division name, so every row still shows
                    // a label.
                    if (list.get(i).getDealerName() == null) {
                        activity.taskList.add(new TaskList(
                                list.get(i).getPk_Id(),
                                list.get(i).getTaskId(),
                                list.get(i).getCno(),
                                list.get(i).getDivName(),
                                list.get(i).getTime(),
                                list.get(i).getType(),
                                list.get(i).getState()));
                    } else {
                        activity.taskList.add(new TaskList(
                                list.get(i).getPk_Id(),
                                list.get(i).getTaskId(),
                                list.get(i).getCno(),
                                list.get(i).getDealerName(),
                                list.get(i).getTime(),
                                list.get(i).getType(),
                                list.get(i).getState()));
                    }
                }
            } else {
                // An empty result still falls through to the adapter refresh below, so the
                // previous rows disappear from the screen.
                ToastUtils.showToast("未找到数据");
            }
            // Runs after both the filled and the empty branch, because the list was cleared in
            // either case.
            activity.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast("查询失败");
        }
    }

    /**
     * Declared by the base class; this screen takes no action on it.
     */
    @Override
    public void onResultReceived(String bundle) {

    }

    @Override
    public String getTitleText() {
        // Only "1" selects the first title; every other value, "2" included, gets the second.
        if (source.equals("1")) {
            return getResources().getString(R.string.task_history);
        } else {
            return getResources().getString(R.string.t_task_history);
        }
    }

    /**
     * taskList must exist before the adapter is built from it. The intent target is fixed here so
     * that onItemClick only has to add extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        showLoadingDialog();
        initViews();
        setBackButtonVisible(true);
        source = getIntent().getStringExtra("source");
        Logger2.instance.log("source=" + source, new Object[0]);
        taskList = new ArrayList<TaskList>();
        intent = new Intent();
        intent.setClass(TaskHistoryActivity.this, TaskHistoryInfoActivity.class);
        //检测是否有相机权限
        if (Build.VERSION.SDK_INT > 22) {
            // 检查该权限是否已经获取
            int i = checkSelfPermission(Manifest.permission.CAMERA);
            // 权限是否已经 授权 GRANTED---授权 DINIED---拒绝
            if (i != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS);
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 200);
            }
        }
        // The adapter keeps this same list, which is what lets onQueryResult update the rows in
        // place.
        adapter = new DealerTaskAdapter(TaskHistoryActivity.this, taskList);
        mListView.setAdapter(adapter);
        //设置EditText 的监听 主要是作用于完成按键的时间监听
        mEtInputSearchNumber.setOnEditorActionListener(new TaskHistoryEditorActionListener(TaskHistoryActivity.this));
    }

    /**
     * Disposing first stops any pending onNext from calling notifyDataSetChanged on the adapter,
     * which is set to null two lines later.
     */
    @Override
    public void onDestroy() {
        disposables.dispose();
        taskList.clear();
        intent = null;
        if (adapter != null) adapter = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

    /**
     * Hides the keyboard unless the window's soft input mode is exactly the hidden state or
     * nothing holds focus. It then validates the number before querying. The loading dialog opened
     * here is closed by the query's onError or onComplete.
     */
    @Event(value = {R.id.rl_btn_search}, type = View.OnClickListener.class)
    private void search(View view) {
        // 先隐藏键盘
        if (getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().
                        getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Empty input only shows a prompt. Input is queried only when sverifyLegitimacy returns true for it.
        String inputNumber = AppUtils.getTrimmedText(mEtInputSearchNumber);
        if (!TextUtils.isEmpty(inputNumber)) {
            if (VerifyCheckString.sverifyLegitimacy(inputNumber)) {
                showMessageDialog("正在加载请稍后");
                queryTasks(inputNumber);
            } else {
                ToastUtils.showToast("请输入合法的底盘号");
            }
        } else {
            ToastUtils.showToast("请输入底盘号");
        }

    }

    /**
     * position indexes taskList directly, which is valid because the adapter displays that same
     * list. The ids are turned into strings with "" +, and the detail screen compares Type against
     * "0".
     */
    @Event(value = R.id.task_history_list, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent.putExtra("PkId", "" + taskList.get(position).getPk_Id());
        intent.putExtra("Type", "" + taskList.get(position).getType());
        intent.putExtra("source", source);
        startActivity(intent);
    }

    /**
     * Builds a body such as {"uid":42,"cno":"ABC123"}; when source is "1", the stored utype is
     * added as well. The uid falls back to 0 when none is stored. The body is then posted to the
     * endpoint chosen by source. A JSONException is only printed, so a body holding whatever
     * fields were put before the failure is still sent.
     */
    public final void queryTasks(String cno) {
        if (TextUtils.isEmpty(cno)) {
            ToastUtils.showToast("请输入查找条件");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            LoginPreferences loginPreferences = LoginPreferences.getInstance();
            String preferencesName = AppConstants.PREFS_NAME;
            // The default of 0 means a missing login still produces a request, not an exception.
            jsonObject.put("uid", loginPreferences.preferences.getInt("user_uid", 0));
            jsonObject.put("cno", cno);
            //获取用户类型
            if (source.equals("1")) {
                String utype = LoginPreferences.getInstance().preferences.getString("utype", "");
                jsonObject.put("utype", utype);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        if (source.equals("1")) {
            Context context = ApiClient.context;
            ApiService apiService = ApiClient.Holder.INSTANCE.createService(ApiService.class);
            // The two branches are identical except for the endpoint. Each subscription is kept in
            // disposables so that onDestroy can cancel it.
            disposables.add((Disposable) apiService.getTaskHistoryList(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribeWith(new DisposableObserver<TaskHistoryListResponse>() {
                        @Override
                        public void onNext(TaskHistoryListResponse taskListResponse2) {
                            // Every response, successful or not, goes through onQueryResult, which
                            // decides between refreshing the rows and showing a failure toast.
                            onQueryResult(TaskHistoryActivity.this, taskListResponse2);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The list and adapter stay unchanged.
                            Logger2.error(e);
                            // The dialog is dismissed on both the error and the completion path,
                            // so it closes however the request ends.
                            dismissDialog();
                        }

                        @Override
                        public void onComplete() {
                            dismissDialog();
                        }
                    }));
        } else if (source.equals("2")) {
            Context context = ApiClient.context;
            ApiService apiService = ApiClient.Holder.INSTANCE.createService(ApiService.class);
            disposables.add((Disposable) apiService.getTTaskHistoryList(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribeWith(new DisposableObserver<TaskHistoryListResponse>() {
                        @Override
                        public void onNext(TaskHistoryListResponse taskListResponse2) {
                            onQueryResult(TaskHistoryActivity.this, taskListResponse2);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger2.error(e);
                            dismissDialog();
                        }

                        @Override
                        public void onComplete() {
                            dismissDialog();
                        }
                    }));
        }


    }
}
