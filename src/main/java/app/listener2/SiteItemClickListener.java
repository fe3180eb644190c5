/*
 * Handles a tap on a task row in one of two modes, chosen by the adapter's showCallButton flag. In
 * selection mode the tap toggles the row's isSelected flag, which SiteSendClickListener later
 * reads to build its batch. Otherwise the tap opens the row's image, video or Bluetooth screen for
 * a result. All taps are ignored while a Bluetooth batch check is running.
 */
package app.listener2;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elromex.tspcarsupervise.activity.BluetoothActivity;
import com.elromex.tspcarsupervise.activity.SendImagesActivity;
import com.elromex.tspcarsupervise.activity.SendVideoActivity;
import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.fragment.SiteCustomizationFragment;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker;

public class SiteItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final SiteCustomizationFragment fragment;

    public SiteItemClickListener(SiteCustomizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // 检查检测状态
        if (BleBatchChecker.running) {
            // 正在检测，完全禁止操作
            return;
        }

        // SiteSelectAllListener turns showCallButton on and off as its button cycles.
        if (fragment.adapter.showCallButton) {
            TaskList item = fragment.adapter.getItem(position);

            // A selected row can always be unselected, even if it has gone offline since; an
            // unselected row can be selected only while online. For example, a selected offline
            // row flips to unselected, while an unselected offline row stays as it is and a toast
            // appears.
            if (item.isSelected || item.isOnline()) {
                item.isSelected = !item.isSelected;
                fragment.adapter.notifyItemChanged(position);
                // 通知 Fragment 刷新状态
                fragment.updateSelectionState();
            } else {
                ToastUtils.showToast("车辆离线，无法选择");
            }
        } else {
            // The row is read from the adapter, which holds the rows the search left. Type 0 opens
            // images, 1 opens video and 2 opens Bluetooth; any other type does nothing.
            if (fragment.adapter.getItem(position).getType() == 0) {
                // All three branches put the same extras and differ only in the target screen.
                // SourceType carries the fragment's pageIndex, the shared intent's keys are
                // overwritten on each tap, and each launch uses request code 0.
                fragment.intent.setClass(fragment.getActivity(), SendImagesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("PkId",fragment.adapter.getItem(position).getPk_Id());
                bundle.putInt("TaskId",fragment.adapter.getItem(position).getTaskId());
                bundle.putString("ChassisNo",fragment.adapter.getItem(position).getCno());
                bundle.putInt("TaskType",fragment.adapter.getItem(position).getType());
                bundle.putInt("TaskState",fragment.adapter.getItem(position).getState());
                bundle.putInt("SourceType",fragment.pageIndex);
                bundle.putString("Time",fragment.adapter.getItem(position).getTime());
                fragment.intent.putExtras(bundle);
                fragment.startActivityForResult(fragment.intent,0);
            } else if (fragment.adapter.getItem(position).getType() == 1) {
                fragment.intent.setClass(fragment.getActivity(), SendVideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("PkId",fragment.adapter.getItem(position).getPk_Id());
                bundle.putInt("TaskId",fragment.adapter.getItem(position).getTaskId());
                bundle.putString("ChassisNo",fragment.adapter.getItem(position).getCno());
                bundle.putInt("TaskType",fragment.adapter.getItem(position).getType());
                bundle.putInt("TaskState",fragment.adapter.getItem(position).getState());
                bundle.putInt("SourceType",fragment.pageIndex);
                bundle.putString("Time",fragment.adapter.getItem(position).getTime());
                fragment.intent.putExtras(bundle);
                fragment.startActivityForResult(fragment.intent,0);
            } else if (fragment.adapter.getItem(position).getType() == 2) {
                fragment.intent.setClass(fragment.getActivity(), BluetoothActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("PkId",fragment.adapter.getItem(position).getPk_Id());
                bundle.putInt("TaskId",fragment.adapter.getItem(position).getTaskId());
                bundle.putString("ChassisNo",fragment.adapter.getItem(position).getCno());
                bundle.putInt("TaskType",fragment.adapter.getItem(position).getType());
                bundle.putInt("TaskState",fragment.adapter.getItem(position).getState());
                bundle.putInt("SourceType",fragment.pageIndex);
                bundle.putString("Time",fragment.adapter.getItem(position).getTime());
                fragment.intent.putExtras(bundle);
                fragment.startActivityForResult(fragment.intent,0);
            }
        }

    }
}
