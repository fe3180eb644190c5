/*
 * Cycles the select button through three states, keyed by its label text. "选择" turns on selection
 * mode, "全选" selects every online row, and "取消" leaves selection mode and clears all selections.
 * Each state relabels the button to the next one.
 */
package app.listener2;

import android.view.View;

import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.fragment.SiteCustomizationFragment;
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker;

public class SiteSelectAllListener implements View.OnClickListener {

    public final SiteCustomizationFragment fragment;

    public SiteSelectAllListener(SiteCustomizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (BleBatchChecker.running) {
            // 正在检测，完全禁止操作
            return;
        }

        // The label checks run in order and only the first match acts; a label that matches none
        // still reaches updateSelectionState.
        if (SiteCustomizationFragment.getTvSelect(fragment).getText().toString().contains("选择")) {
            fragment.adapter.showCallButton = true;
            fragment.adapter.notifyDataSetChanged();
            SiteCustomizationFragment.getTvSelect(fragment).setText("全选");
        } else if (SiteCustomizationFragment.getTvSelect(fragment).getText().toString().contains("全选")) {
            for (int i = 0; i < fragment.adapter.getData().size(); i++) {
                TaskList item = fragment.adapter.getData().get(i);
                // Offline rows are skipped and keep their flag, so an offline row selected earlier
                // stays selected.
                if (item.isOnline()) {
                    // 全选：不管之前是否选中，都设为 true
                    item.isSelected = true;
                }
            }
            fragment.adapter.notifyDataSetChanged();
            SiteCustomizationFragment.getTvSelect(fragment).setText("取消");
        } else if (SiteCustomizationFragment.getTvSelect(fragment).getText().toString().contains("取消")) {
            fragment.adapter.showCallButton = false;
            // Flags are cleared on every row, online or not, before the count panel is hidden.
            for (int i = 0; i < fragment.adapter.getData().size(); i++) {
                fragment.adapter.getData().get(i).isSelected = false;
            }
            fragment.adapter.notifyDataSetChanged();
            SiteCustomizationFragment.getTvSelect(fragment).setText("选择");
            SiteCustomizationFragment.getLlCount(fragment).setVisibility(View.GONE);
        }

        // 通知 Fragment 刷新状态
        fragment.updateSelectionState();
    }
}
