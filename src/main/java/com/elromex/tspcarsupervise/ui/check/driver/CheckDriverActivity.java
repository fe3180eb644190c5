/*
 * Shows the driver's inventory tasks, filters them by chassis number, opens a capture screen for a
 * tapped task according to its type, and runs a batch Bluetooth check over selected online
 * vehicles. onResume asks CheckDriverPresenter for tasks, and the presenter answers through
 * showTasks or showMessage. taskList holds every fetched row, while the adapter holds the
 * search-filtered subset; both contain the same TaskList objects, so a selection made on a visible
 * row also shows in taskList. The tvSelect label acts as a small state machine for selection mode.
 * The static BleBatchChecker.running flag blocks row taps and both buttons while a batch runs.
 */
package com.elromex.tspcarsupervise.ui.check.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

import app.ble.BatchCheckCallback;

import butterknife.BindView;
import butterknife.OnClick;

import ui.checkdriver.ChassisStatusObserver;
import ui.checkdriver.TaskListAdapter;
import ui.checkdriver.TaskView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.activity.BluetoothActivity;
import com.elromex.tspcarsupervise.activity.SendImagesActivity;
import com.elromex.tspcarsupervise.activity.SendVideoActivity;
import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiServiceNew;
import com.elromex.tspcarsupervise.utils.GsonUtils;
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import app.device.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import logging.Logger2;

import app.model2.CheckableTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CheckDriverActivity extends BasePresenterActivity implements TaskView {

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * Created in initData and read in onResume, so it must exist before the first onResume. Its
     * showOnlineButton flag doubles as the "selection mode" switch.
     */
    public TaskListAdapter adapter;
    /**
     * Both counters are reset to 0 when a batch starts and are raised by the onSuccess and onFail
     * callbacks.
     */
    public int successCount = 0;
    public int failCount = 0;
    @ViewInject(R.id.et_input_search_number)
    private EditText etInputSearchNumber;
    @ViewInject(R.id.rl_btn_search)
    private LinearLayout rlBtnSearch;
    @ViewInject(R.id.tvCheck)
    private TextView tvCheck;
    @ViewInject(R.id.tvSelect)
    private TextView tvSelect;
    @ViewInject(R.id.llCount)
    private LinearLayout llCount;
    @ViewInject(R.id.tvSuccess)
    private TextView tvSuccess;
    @ViewInject(R.id.tvFail)
    private TextView tvFail;
    /**
     * Master list from the last fetch; the adapter only ever gets a filtered copy of it built by
     * applySearchFilter.
     */
    public List<TaskList> taskList = new ArrayList<>();
    /**
     * Passed unchanged as the third argument of startBatch.
     */
    public static final int defaultCount = 0;

    @Override
    public BasePresenter createPresenter() {
        return new CheckDriverPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 非选择模式下才刷新列表
        if (this.adapter.showOnlineButton == false) {
            showMessageDialog("正在加载请稍后");
            ((CheckDriverPresenter) presenter).getDriverTask();
        }
    }

    @Override
    public void showTasks(List<CheckableTask> tasks) {
        dismissDialog();
        // Cleared before refilling so a repeated fetch does not duplicate rows.
        this.taskList.clear();

        // 获取Task列表
        List<TaskList> taskLists = new ArrayList<>();
        List<String> cnos = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i += 1) {
            CheckableTask task = tasks.get(i);

            // New row objects are built on every fetch, so selection and check state on the old
            // objects are dropped. Only restoreSelection below carries a selection over.
            TaskList taskList = new TaskList(task.getPk_Id(), task.getTaskId(), task.getCno(), task.getDealerName(),
                    task.getTime(), task.getType(), task.getState());
            taskList.divName = task.getDivName();
            taskLists.add(taskList);

            // 获取Cno列表
            cnos.add(task.getCno());
        }
        this.taskList.addAll(taskLists);

        // Must run after taskList is filled and before filtering, so the adapter receives rows
        // that already have their restored selection.
        BleBatchChecker.INSTANCE.restoreSelection(this.taskList);

        applySearchFilter();

        // The LinkedHashSet drops duplicate chassis numbers but keeps first-seen order, e.g. [A,
        // B, A] becomes [A, B].
        List<String> cnoList = new ArrayList<>(new LinkedHashSet<>(cnos));
        // 发送请求判断在线状态
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(cnoList));
        // The distinct chassis numbers are posted as a JSON array. The reply goes to
        // ChassisStatusObserver, which gets this activity and the same deduplicated list.
        ApiClient.Holder.INSTANCE.createService(ApiServiceNew.class)
                .getTerminalConnectStat(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new ChassisStatusObserver(this, cnoList));
    }

    @Override
    public void showMessage(String message) {
        dismissDialog();

        // 清空列表
        this.taskList.clear();
        applySearchFilter();

        ToastUtils.showToast(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_check_driver;
    }

    @Override
    public void initData() {
        title.setText("盘点");

        adapter = new TaskListAdapter(taskList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.openLoadAnimation(4);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Logger2.logger.debug("position = " + i);

                // 当前正在盘点禁止操作
                if (BleBatchChecker.running) {
                    return;
                }

                // 显示连接状态时可以选择
                if (adapter.showOnlineButton) {
                    // The index is into the adapter's filtered data, not taskList.
                    TaskList taskList = (TaskList) adapter.getItem(i);
                    // 未选择时判断是否在线
                    if (!taskList.isSelected && !taskList.isOnline()) {
                        ToastUtils.showToast("车辆离线，无法选择");
                        return;
                    }
                    // 更新选中状态
                    taskList.isSelected = !taskList.isSelected;
                    adapter.notifyItemChanged(i);

                    // 刷新选择状态
                    refreshSelectionState();

                    return;
                }

                // The rows shown: after a search, only its matches.
                List<TaskList> taskList = adapter.getData();
                // 任务过期了
                if (taskList.get(i).getState() == 6) {
                    ToastUtils.showToast("任务已过期");
                } else if (taskList.get(i).getType() == 0) { // 根据类型跳转到指定拍照界面
                    Intent intent = new Intent();
                    intent.setClass(CheckDriverActivity.this, SendImagesActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("PkId", Integer.valueOf(taskList.get(i).getPk_Id()));
                    bundle.putInt("TaskId", Integer.valueOf(taskList.get(i).getTaskId()));
                    bundle.putString("ChassisNo", taskList.get(i).getCno());
                    bundle.putInt("TaskType", taskList.get(i).getType());
                    bundle.putInt("TaskState", taskList.get(i).getState());
                    bundle.putString("Time", taskList.get(i).getTime());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (taskList.get(i).getType() == 1) {
                    Intent intent = new Intent();
                    intent.setClass(CheckDriverActivity.this, SendVideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("PkId", Integer.valueOf(taskList.get(i).getPk_Id()));
                    bundle.putInt("TaskId", Integer.valueOf(taskList.get(i).getTaskId()));
                    bundle.putString("ChassisNo", taskList.get(i).getCno());
                    bundle.putInt("TaskType", taskList.get(i).getType());
                    bundle.putInt("TaskState", taskList.get(i).getState());
                    bundle.putString("Time", taskList.get(i).getTime());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if(taskList.get(i).getType() == 2) {
                    Intent intent = new Intent();
                    intent.setClass(CheckDriverActivity.this, BluetoothActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("PkId", Integer.valueOf(taskList.get(i).getPk_Id()));
                    bundle.putInt("TaskId", Integer.valueOf(taskList.get(i).getTaskId()));
                    bundle.putString("ChassisNo", taskList.get(i).getCno());
                    bundle.putInt("TaskType", taskList.get(i).getType());
                    bundle.putInt("TaskState", taskList.get(i).getState());
                    bundle.putString("Time", taskList.get(i).getTime());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // Stays disabled until refreshSelectionState finds at least one selected Bluetooth task.
        tvCheck.setEnabled(false);
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当前正在盘点禁止操作
                if (BleBatchChecker.running) {
                    return;
                }

                // The label cycles 选择 → 全选 → 取消 → 选择. contains() is used because
                // refreshSelectionState may append a count such as "(3)".
                if (tvSelect.getText().toString().contains("选择")) {
                    adapter.showOnlineButton = true;
                    adapter.notifyDataSetChanged();
                    tvSelect.setText("全选");
                } else if (tvSelect.getText().toString().contains("全选")) {
                    // Only visible rows that are online are selected; rows hidden by the search
                    // are untouched.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        TaskList taskList = (TaskList) adapter.getData().get(i);
                        if (taskList.isOnline()) {
                            taskList.isSelected = true;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    tvSelect.setText("取消");
                } else if (tvSelect.getText().toString().contains("取消")) {
                    // Leaving selection mode clears isSelected only on visible rows, then hides
                    // the success/fail counters.
                    adapter.showOnlineButton = false;
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        TaskList taskList = (TaskList) adapter.getData().get(i);
                        taskList.isSelected = false;
                    }
                    adapter.notifyDataSetChanged();
                    tvSelect.setText("选择");
                    llCount.setVisibility(View.GONE);
                }

                // 刷新选择状态
                refreshSelectionState();

            }
        });
        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当前正在盘点禁止操作
                if (BleBatchChecker.running) {
                    return;
                }

                // Collects every selected visible row, of any type, for the batch.
                List<TaskList> checkList = new ArrayList<>();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    TaskList taskList = (TaskList) adapter.getItem(i);
                    if (taskList.isSelected) {
                        checkList.add((TaskList) adapter.getItem(i));
                    }
                }
                llCount.setVisibility(View.VISIBLE);
                successCount = 0;
                failCount = 0;
                // BleBatchChecker reports each vehicle's progress through these callbacks. Each
                // callback marks the first visible, still-selected row with the same chassis
                // number and redraws it. A row that is filtered out or deselected is not updated.
                BleBatchChecker.INSTANCE.startBatch(CheckDriverActivity.this, checkList, defaultCount, new BatchCheckCallback() {
                    @Override
                    public void onIdle(TaskList taskList) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            TaskList list = (TaskList) adapter.getItem(i);
                            // TextUtils.equals treats two null chassis numbers as equal, and does
                            // not throw when one of them is null.
                            if (TextUtils.equals(list.getCno(), taskList.getCno()) && list.isSelected) {
                                // 更新该车辆的盘点状态
                                ((TaskList) adapter.getItem(i)).checkState = TaskList.State.IDLE;
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onConnecting(TaskList taskList) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            TaskList list = (TaskList) adapter.getItem(i);
                            if (TextUtils.equals(list.getCno(), taskList.getCno()) && list.isSelected) {
                                // 更新该车辆的盘点状态
                                ((TaskList) adapter.getItem(i)).checkState = TaskList.State.CONNECTING;
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFail(TaskList taskList) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            TaskList list = (TaskList) adapter.getItem(i);
                            if (TextUtils.equals(list.getCno(), taskList.getCno()) && list.isSelected) {
                                // 更新该车辆的盘点状态
                                ((TaskList) adapter.getItem(i)).checkState = TaskList.State.FAIL;
                                adapter.notifyItemChanged(i);
                                // 显示的统计项
                                failCount += 1;
                                tvFail.setText("" + failCount);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onLoading(TaskList taskList) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            TaskList list = (TaskList) adapter.getItem(i);
                            if (TextUtils.equals(list.getCno(), taskList.getCno()) && list.isSelected) {
                                // 更新该车辆的盘点状态
                                ((TaskList) adapter.getItem(i)).checkState = TaskList.State.LOADING;
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onSuccess(TaskList taskList) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            TaskList list = (TaskList) adapter.getItem(i);
                            if (TextUtils.equals(list.getCno(), taskList.getCno()) && list.isSelected) {
                                // 更新该车辆的盘点状态
                                ((TaskList) adapter.getItem(i)).checkState = TaskList.State.SUCCESS;
                                adapter.notifyItemChanged(i);
                                // 刷新盘点列表
                                ((CheckDriverPresenter) presenter).getDriverTask();
                                // 显示的统计项
                                successCount += 1;
                                tvSuccess.setText("" + successCount);
                                break;
                            }
                        }
                    }
                });

            }
        });
    }

    @Override
    public void initView() {
        x.view().inject(this);
        // The list is refiltered after every edit of the search box.
        etInputSearchNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                applySearchFilter();
            }
        });
        rlBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which refilters with an empty query
                // and so shows all rows again.
                etInputSearchNumber.setText("");
                CommonUtils.hideKeyboard(CheckDriverActivity.this);
            }
        });
    }

    /**
     * The query is uppercased but the chassis number is not, so e.g. "ab1" becomes "AB1" and
     * matches "LAB123" but not "lab123". An empty query matches every row, because contains("") is
     * true.
     */
    private void applySearchFilter() {
        String query = etInputSearchNumber.getText().toString();
        List<TaskList> lists = new ArrayList<>();
        for (int i = 0; i < taskList.size(); i++) {
            TaskList list = taskList.get(i);
            if (list.getCno().contains(query.toUpperCase())) {
                lists.add(list);
            }
        }

        // The adapter gets a new list, but it holds the same TaskList objects as taskList.
        adapter.setNewData(lists);
    }

    /**
     * Counts selected rows of type 2 among the visible rows only. It writes the count onto the
     * select label and enables the start button only when the count is above 0.
     */
    public void refreshSelectionState() {
        int selectionCount = 0;
        // 统计已选中的蓝牙盘点任务数
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((TaskList) adapter.getItem(i)).isSelected && ((TaskList) adapter.getItem(i)).getType() == 2) {
                selectionCount = selectionCount + 1;
            }
        }
        // 选择按钮上显示选择数
        tvSelect.setText(tvSelect.getText().toString().substring(0, 2) + (selectionCount > 0 ? "(" + selectionCount + ")" : ""));
        // 无选择时禁用开始按钮
        tvCheck.setEnabled(selectionCount > 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // BleBatchChecker is a shared singleton that outlives this screen, so its state is reset
        // when the screen is destroyed.
        BleBatchChecker.INSTANCE.reset();
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
