/*
 * Steps the select button through three labels, one step per tap. The first label turns on
 * selection mode, and the second selects every online row. The third leaves selection mode, clears
 * all selections and hides the count layout. The label text, not showCallButton, decides which
 * step runs, and the selected count is refreshed after every tap.
 */
package app.checktask.callbacks;

import android.view.View;

import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.ui.checkTask.CheckTaskFragment;
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker;

public class SelectAllClickListener implements View.OnClickListener {
    public final CheckTaskFragment fragment;

    public SelectAllClickListener(CheckTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //批量检测中则屏蔽点击事件
        if (BleBatchChecker.running) return;
        if (CheckTaskFragment.getSelectView(fragment).getText().toString().contains("\u9009\u62e9")) {
            fragment.taskAdapter.showCallButton = true;
            fragment.taskAdapter.notifyDataSetChanged();
            CheckTaskFragment.getSelectView(fragment).setText("\u5168\u9009");
        } else if (CheckTaskFragment.getSelectView(fragment).getText().toString().contains("\u5168\u9009")) {
            for (int i = 0; i < fragment.taskAdapter.getData().size(); i++) {
                TaskList task = (TaskList) fragment.taskAdapter.getData().get(i);
                // Offline rows are skipped, matching the per-row tap rule that refuses to select
                // them.
                if (task.isOnline()) {
                    task.isSelected = true;
                }
            }
            fragment.taskAdapter.notifyDataSetChanged();
            CheckTaskFragment.getSelectView(fragment).setText("\u53d6\u6d88");
        } else if (CheckTaskFragment.getSelectView(fragment).getText().toString().contains("\u53d6\u6d88")) {
            fragment.taskAdapter.showCallButton = false;
            for (int i = 0; i < fragment.taskAdapter.getData().size(); i++) {
                TaskList task = (TaskList) fragment.taskAdapter.getData().get(i);
                // Clearing covers every row, online or offline.
                task.isSelected = false;
            }

            fragment.taskAdapter.notifyDataSetChanged();
            CheckTaskFragment.getSelectView(fragment).setText("\u9009\u62e9");
            CheckTaskFragment.getCountLayout(fragment).setVisibility(View.GONE);
        }

        // This runs even when the label matches none of the three texts and no branch ran.
        fragment.updateSelectedCount();
    }
}
