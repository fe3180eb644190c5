/*
 * Starts a Bluetooth batch check of the selected rows and mirrors its progress into the list.
 * Selected rows are collected in list order, the result panel is shown and both counters are
 * reset. BleBatchChecker then receives the rows and the fragment's pageType. Each callback finds
 * the selected row with the same chassis number, sets its checkState and rebinds it. A success
 * also reloads tasks and bumps checkedCount, a failure bumps statusFilter, and each count is
 * written to its label.
 */
package app.listener2;

import android.text.TextUtils;
import android.view.View;

import app.ble.BatchCheckCallback;

import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.fragment.SiteAbnormalFragment;
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker;

import java.util.ArrayList;

public class SiteAbnormalSendListener implements View.OnClickListener {
    public SiteAbnormalSendListener(SiteAbnormalFragment fragment) {
        this.fragment = fragment;
    }

    private final SiteAbnormalFragment fragment;

    @Override
    public void onClick(View v) {
        if (BleBatchChecker.running) {
            return;
        }
        // The selection is captured once at start; an empty selection is still handed to the
        // checker and still shows the panel.
        ArrayList<TaskList> selectedItems = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getData().size(); i++) {
            if (((TaskList) (fragment.adapter.getItem(i))).isSelected) {
                selectedItems.add((TaskList) fragment.adapter.getItem(i));
            }
        }
        SiteAbnormalFragment.getLlCount(fragment).setVisibility(View.VISIBLE);
        // checkedCount counts successes and statusFilter counts failures for this run only; for
        // example, two successes and one failure show 2 and 1.
        fragment.checkedCount = 0;
        fragment.statusFilter = 0;
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        BleBatchChecker.INSTANCE.startBatch(fragment.requireActivity(), selectedItems, fragment.pageType, new BatchCheckCallback() {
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
                        // Each success triggers a full reload through loadTasks in addition to the
                        // single-row rebind above.
                        fragment.loadTasks();
                        fragment.checkedCount++;
                        SiteAbnormalFragment.getTvSuccess(fragment).setText(fragment.checkedCount + "");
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
                        // Failures do not reload tasks, unlike successes; they only rebind the row
                        // and raise the fail count.
                        fragment.statusFilter++;
                        SiteAbnormalFragment.getTvFail(fragment).setText(fragment.statusFilter + "");
                        break;
                    }
                }
            }

            @Override
            public void onLoading(TaskList task) {
                // Loading, connecting and idle only change the row's state and leave both counters
                // alone.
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
