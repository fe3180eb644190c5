/*
 * Starts a Bluetooth batch check of the selected task rows and mirrors its progress into the list.
 * Selected rows are collected in list order, the counter panel is shown and both counters are
 * reset. BleBatchChecker then receives the rows and the fragment's viewMode. Each callback finds
 * the selected row with the same chassis number, sets its checkState and rebinds it. A success
 * also reloads the list and bumps pageIndex, a failure bumps totalCount, and each count is shown
 * in its label.
 */
package app.listener2;

import android.text.TextUtils;
import android.view.View;

import app.ble.BatchCheckCallback;

import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.fragment.TaskListFragment;
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker;

import java.util.ArrayList;

public class TaskListSendListener implements View.OnClickListener {
    public TaskListSendListener(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    private final TaskListFragment fragment;

    @Override
    public void onClick(View v) {
        if (BleBatchChecker.running) {
            return;
        }
        // The selection is captured once at start; an empty selection is still passed to the
        // checker and still shows the panel.
        ArrayList<TaskList> selectedItems = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getData().size(); i++) {
            if (((TaskList) (fragment.adapter.getItem(i))).isSelected) {
                selectedItems.add((TaskList) fragment.adapter.getItem(i));
            }
        }
        TaskListFragment.getLlCount(fragment).setVisibility(View.VISIBLE);
        // pageIndex counts this run's successes and totalCount its failures; for example, two
        // successes and one failure show 2 and 1.
        fragment.pageIndex = 0;
        fragment.totalCount = 0;
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        BleBatchChecker.INSTANCE.startBatch(fragment.requireActivity(), selectedItems, fragment.viewMode, new BatchCheckCallback() {
            @Override
            public void onSuccess(TaskList task) {
                // Only selected rows match, and the loop stops at the first match, so a second
                // selected row with the same chassis number is never updated.
                for (int i = 0; i < fragment.adapter.getData().size(); i++) {
                    TaskList item = (TaskList) fragment.adapter.getItem(i);
                    if (TextUtils.equals(item.getCno(), task.getCno())
                            && item.isSelected) {
                        ((TaskList) (fragment.adapter.getItem(i))).checkState = TaskList.State.SUCCESS;
                        fragment.adapter.notifyItemChanged(i);
                        // Each success reloads the whole list through loadTaskList in addition to
                        // rebinding this row.
                        fragment.loadTaskList();
                        fragment.pageIndex++;
                        TaskListFragment.getTvSuccess(fragment).setText(fragment.pageIndex + "");
                        break;
                    }
                }
            }

            @Override
            public void onFail(TaskList task) {
                for (int i = 0; i < fragment.adapter.getData().size(); i++) {
                    TaskList item = (TaskList) fragment.adapter.getItem(i);
                    if (TextUtils.equals(item.getCno(), task.getCno())
                            && item.isSelected) {
                        ((TaskList) (fragment.adapter.getItem(i))).checkState = TaskList.State.FAIL;
                        fragment.adapter.notifyItemChanged(i);
                        // Failures only update the row and the fail count; they do not reload the
                        // list.
                        fragment.totalCount++;
                        TaskListFragment.getTvFail(fragment).setText(fragment.totalCount + "");
                        break;
                    }
                }
            }

            @Override
            public void onLoading(TaskList task) {
                // Loading, connecting and idle only change the row's state; neither counter moves.
                for (int i = 0; i < fragment.adapter.getData().size(); i++) {
                    TaskList item = (TaskList) fragment.adapter.getItem(i);
                    if (TextUtils.equals(item.getCno(), task.getCno())
                            && item.isSelected) {
                        ((TaskList) (fragment.adapter.getItem(i))).checkState = TaskList.State.LOADING;
                        fragment.adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

            @Override
            public void onConnecting(TaskList task) {
                for (int i = 0; i < fragment.adapter.getData().size(); i++) {
                    TaskList item = (TaskList) fragment.adapter.getItem(i);
                    if (TextUtils.equals(item.getCno(), task.getCno())
                            && item.isSelected) {
                        ((TaskList) (fragment.adapter.getItem(i))).checkState = TaskList.State.CONNECTING;
                        fragment.adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

            @Override
            public void onIdle(TaskList task) {
                for (int i = 0; i < fragment.adapter.getData().size(); i++) {
                    TaskList item = (TaskList) fragment.adapter.getItem(i);
                    if (TextUtils.equals(item.getCno(), task.getCno())
                            && item.isSelected) {
                        ((TaskList) (fragment.adapter.getItem(i))).checkState = TaskList.State.IDLE;
                        fragment.adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
    }
}
