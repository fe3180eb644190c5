/*
 * Starts a BleBatchChecker batch over the rows ticked in the check-task list and mirrors each
 * task's progress back into its row. It collects the selected adapter items, shows the count
 * layout, resets both counters, and then hands the list to startBatch along with a callback. Each
 * callback finds the matching row by chassis number among still-selected items and sets its
 * checkState. onSuccess and onFail also raise the counters shown in the count layout.
 */
package app.checktask.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.ui.checkTask.CheckTaskFragment;
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker;

import app.ble.BatchCheckCallback;

import java.util.ArrayList;
import java.util.List;

public class BatchCheckClickListener implements View.OnClickListener {
    public final CheckTaskFragment fragment;

    public BatchCheckClickListener(CheckTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        //批量检测中则屏蔽点击事件
        if (BleBatchChecker.running) return;

        // Only rows with isSelected set are passed on; with none selected, an empty list still
        // goes to startBatch.
        List<TaskList> selectedTask = new ArrayList<>();
        for (int i = 0; i < fragment.taskAdapter.getData().size(); i++) {
            TaskList item = fragment.taskAdapter.getItem(i);
            if (item.isSelected) {
                selectedTask.add(fragment.taskAdapter.getItem(i));
            }
        }
        CheckTaskFragment.getCountLayout(fragment).setVisibility(View.VISIBLE);
        // Both counters restart at 0 for each batch. The callbacks show that selectedCount counts
        // successes and checkedCount counts failures.
        fragment.selectedCount = 0;
        fragment.checkedCount = 0;
        BleBatchChecker.INSTANCE.startBatch(fragment.requireActivity(), selectedTask, fragment.inputType, new BatchCheckCallback() {

            @Override
            public void onIdle(TaskList task) {
                // Rows are matched by getCno, only among selected rows, and the loop stops at the
                // first hit, so a duplicate chassis number updates only its first selected row.
                for (int i = 0; i < fragment.taskAdapter.getData().size(); i++) {
                    TaskList item = fragment.taskAdapter.getItem(i);
                    if (TextUtils.equals(item.getCno(), task.getCno()) && item.isSelected) {
                        fragment.taskAdapter.getItem(i).checkState = TaskList.State.IDLE;
                        fragment.taskAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

            @Override
            public void onConnecting(TaskList task) {
                for (int i = 0; i < fragment.taskAdapter.getData().size(); i++) {
                    TaskList item = fragment.taskAdapter.getItem(i);
                    if (TextUtils.equals(item.getCno(), task.getCno()) && item.isSelected) {
                        fragment.taskAdapter.getItem(i).checkState = TaskList.State.CONNECTING;
                        fragment.taskAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

            @Override
            public void onFail(TaskList task) {
                for (int i = 0; i < fragment.taskAdapter.getData().size(); i++) {
                    TaskList item = fragment.taskAdapter.getItem(i);
                    if (TextUtils.equals(item.getCno(), task.getCno()) && item.isSelected) {
                        fragment.taskAdapter.getItem(i).checkState = TaskList.State.FAIL;
                        fragment.taskAdapter.notifyItemChanged(i);
                        // checkedCount grows only on failure; the new total is written to the fail
                        // view.
                        fragment.checkedCount++;
                        CheckTaskFragment.getFailView(fragment).setText("" + fragment.checkedCount);
                        break;
                    }
                }
            }

            @Override
            public void onLoading(TaskList task) {
                for (int i = 0; i < fragment.taskAdapter.getData().size(); i++) {
                    TaskList item = fragment.taskAdapter.getItem(i);
                    if (TextUtils.equals(item.getCno(), task.getCno()) && item.isSelected) {
                        fragment.taskAdapter.getItem(i).checkState = TaskList.State.LOADING;
                        fragment.taskAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

            @Override
            public void onSuccess(TaskList task) {
                for (int i = 0; i < fragment.taskAdapter.getData().size(); i++) {
                    TaskList item = fragment.taskAdapter.getItem(i);
                    if (TextUtils.equals(item.getCno(), task.getCno()) && item.isSelected) {
                        fragment.taskAdapter.getItem(i).checkState = TaskList.State.SUCCESS;
                        fragment.taskAdapter.notifyItemChanged(i);

                        // requestTasksByMode runs on every success, so a batch with three
                        // successes sends three list requests on top of the row updates.
                        fragment.requestTasksByMode();

                        fragment.selectedCount += 1;
                        // Two successes in a batch show 2 in the success view.
                        CheckTaskFragment.getSuccessView(fragment).setText("" + fragment.selectedCount);
                        break;
                    }
                }
            }
        });
    }
}
