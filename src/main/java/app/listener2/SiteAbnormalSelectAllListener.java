/*
 * Drives a three-state button whose label is its state: 选择 turns on selection mode, 全选 marks every
 * online row, and 取消 clears all marks and leaves selection mode. Each step then sets the label to
 * the next one. Taps are ignored during a batch check, and the fragment's selected count is
 * refreshed after every handled tap.
 */
package app.listener2;

import android.view.View;

import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.fragment.SiteAbnormalFragment;
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker;

public class SiteAbnormalSelectAllListener implements View.OnClickListener {
    public SiteAbnormalSelectAllListener(SiteAbnormalFragment fragment) {
        this.fragment = fragment;
    }

    private final SiteAbnormalFragment fragment;

    @Override
    public void onClick(View v) {
        if (BleBatchChecker.running) {
            return;
        }
        // Labels are tested with contains in this order; 全选 does not contain 选择, so that label
        // reaches the second branch.
        if (SiteAbnormalFragment.getTvSelect(fragment).getText().toString().contains("选择")) {
            // 选择状态
            fragment.adapter.showCallButton = true;
            fragment.adapter.notifyDataSetChanged();
            SiteAbnormalFragment.getTvSelect(fragment).setText("全选");

        } else if (SiteAbnormalFragment.getTvSelect(fragment).getText().toString().contains("全选")) {
            // 全选状态 选择在线的 [全选] 按钮直接改成 [取消]
            for (int i = 0; i < fragment.adapter.getData().size(); i++) {
                TaskList item = (TaskList) fragment.adapter.getData().get(i);
                // Offline rows are skipped, the same rule a single-row tap applies.
                if (item.isOnline()) {
                    item.isSelected = true;
                }
            }
            fragment.adapter.notifyDataSetChanged();
            SiteAbnormalFragment.getTvSelect(fragment).setText("取消");

        } else if (SiteAbnormalFragment.getTvSelect(fragment).getText().toString().contains("取消")) {
            // 取消状态
            fragment.adapter.showCallButton = false;
            for (int i = 0; i < fragment.adapter.getData().size(); i++) {
                TaskList item = (TaskList) fragment.adapter.getData().get(i);
                item.isSelected = false;
            }
            fragment.adapter.notifyDataSetChanged();
            SiteAbnormalFragment.getTvSelect(fragment).setText("选择");
            // Hides the counter panel that the send listener shows.
            SiteAbnormalFragment.getLlCount(fragment).setVisibility(View.GONE);
        }
        // This runs after whichever branch was taken, so the count label tracks the rows after
        // each handled tap.
        fragment.updateSelectedCount();
    }
}
