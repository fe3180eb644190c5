/*
 * Starts a Bluetooth batch check over the selected task rows and shows its progress on the list.
 * It collects the selected rows, zeroes the success and fail counters, and hands
 * BleBatchChecker.startBatch the tasks, the pageIndex and a callback. Each callback finds the
 * matching row, sets its checkState and redraws it; success and failure also update their counter
 * labels.
 */
package app.listener2;

import android.text.TextUtils;
import android.view.View;

import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.fragment.SiteCustomizationFragment;
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker;

import java.util.ArrayList;
import java.util.List;

import app.ble.BatchCheckCallback;

public class SiteSendClickListener implements View.OnClickListener {
    public final SiteCustomizationFragment fragment;

    public SiteSendClickListener(SiteCustomizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (BleBatchChecker.running) {
            // 正在检测，完全禁止操作
            return;
        }

        // 1. 收集所有选中的任务
        List<TaskList> selectedTasks = new ArrayList<>();
        // Only rows with isSelected set are sent; with nothing selected, startBatch still receives
        // an empty list.
        for (int i = 0; i < fragment.adapter.getData().size(); i++) {
            if (fragment.adapter.getItem(i).isSelected) {
                selectedTasks.add(fragment.adapter.getItem(i));
            }
        }

        // 显示计数
        SiteCustomizationFragment.getLlCount(fragment).setVisibility(View.VISIBLE);
        // The counters restart at zero, but the labels keep their old text until this run's first
        // success or failure updates them.
        fragment.pendingCount = 0;
        fragment.failedCount = 0;

        BleBatchChecker.INSTANCE.startBatch(
                fragment.requireActivity(),
                selectedTasks,
                fragment.pageIndex,
                new BatchCheckCallback() {
                    @Override
                    public void onSuccess(TaskList task) {
                        for (int i = 0; i < fragment.adapter.getData().size(); i++) {
                            TaskList item = fragment.adapter.getItem(i);
                            // Matching looks only at selected rows with the same chassis number,
                            // and break stops at the first hit. If two selected rows share a
                            // chassis number, only the earlier one is updated.
                            if (TextUtils.equals(item.getCno(), task.getCno()) && item.isSelected) {
                                // Besides marking and redrawing the row, a success triggers
                                // loadTaskDetail once per successful task; no other callback
                                // reloads the list.
                                fragment.adapter.getItem(i).checkState = TaskList.State.SUCCESS;
                                fragment.adapter.notifyItemChanged(i);
                                // 重新拉取最新的任务列表
                                fragment.loadTaskDetail();
                                // 更新成功计数
                                fragment.pendingCount++;
                                // pendingCount holds the success total here. The empty-string
                                // concatenation passes setText text rather than an int, which
                                // TextView would treat as a resource id.
                                SiteCustomizationFragment.getTvSuccess(fragment).setText("" + fragment.pendingCount);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFail(TaskList task) {
                        // 遍历所有任务找到匹配的
                        for (int i = 0; i < fragment.adapter.getData().size(); i++) {
                            TaskList item = fragment.adapter.getItem(i);
                            if (TextUtils.equals(item.getCno(), task.getCno()) && item.isSelected) {
                                fragment.adapter.getItem(i).checkState = TaskList.State.FAIL;
                                fragment.adapter.notifyItemChanged(i);
                                // A failure uses the same matching as onSuccess but does not
                                // reload the list; failedCount feeds the fail label.
                                fragment.failedCount++;
                                SiteCustomizationFragment.getTvFail(fragment).setText("" + fragment.failedCount);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onConnecting(TaskList task) {
                        for (int i = 0; i < fragment.adapter.getData().size(); i++) {
                            TaskList item = fragment.adapter.getItem(i);
                            if (TextUtils.equals(item.getCno(), task.getCno()) && item.isSelected) {
                                // Connecting, loading and idle only change the row's checkState
                                // and redraw it; both counters stay as they are.
                                fragment.adapter.getItem(i).checkState = TaskList.State.CONNECTING;
                                fragment.adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onLoading(TaskList task) {
                        for (int i = 0; i < fragment.adapter.getData().size(); i++) {
                            TaskList item = fragment.adapter.getItem(i);
                            if (TextUtils.equals(item.getCno(), task.getCno()) && item.isSelected) {
                                fragment.adapter.getItem(i).checkState = TaskList.State.LOADING;
                                fragment.adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onIdle(TaskList task) {
                        for (int i = 0; i < fragment.adapter.getData().size(); i++) {
                            TaskList item = fragment.adapter.getItem(i);
                            if (TextUtils.equals(item.getCno(), task.getCno()) && item.isSelected) {
                                fragment.adapter.getItem(i).checkState = TaskList.State.IDLE;
                                fragment.adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
        );
    }
}
