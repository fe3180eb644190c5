/*
 * Handles taps on rows of a fragment's task list. While a Bluetooth batch check runs, every tap is
 * dropped. In selection mode a tap toggles the row's selection. Otherwise the row's type picks an
 * image, video or Bluetooth screen, which opens with the task's fields as extras. The listener
 * keeps no state: on each tap it reads the fragment's adapter, shared intent and pageType, and
 * results return to the fragment through request code 0.
 */
package app.listener2;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elromex.tspcarsupervise.activity.BluetoothActivity;
import com.elromex.tspcarsupervise.activity.SendImagesActivity;
import com.elromex.tspcarsupervise.activity.SendVideoActivity;
import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.fragment.SiteAbnormalFragment;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker;

public class SiteAbnormalItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public SiteAbnormalItemClickListener(SiteAbnormalFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every tap goes through this fragment, and each branch dereferences its adapter, so the
     * adapter must be set before the first tap.
     */
    private final SiteAbnormalFragment fragment;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while a batch runs because the send listener's callbacks find rows by
        // isSelected, so toggling a row mid-run would hide it from later status updates.
        if (BleBatchChecker.running) {
            return;
        }
        // 批量选择模式下，点击直接切换选中，不跳转车辆点名
        if (fragment.adapter.showCallButton) {
            TaskList item = (TaskList) fragment.adapter.getItem(position);
            // Deselecting needs no online check, but selecting does. For example, a selected row
            // that went offline can still be cleared, while tapping an unselected offline row only
            // shows a toast.
            if (item.isSelected || item.isOnline()) {
                // 取消选择 不需要判断在线 或 选择在线车辆
                item.isSelected = !item.isSelected;
                fragment.adapter.notifyItemChanged(position);
                fragment.updateSelectedCount();
            } else {
                ToastUtils.showToast("车辆离线，无法选择");
            }
            // Without this return, a selection tap would also open a task screen.
            return;
        }
        // Type 0 opens images, 1 video and 2 Bluetooth; any other type falls through and the tap
        // does nothing.
        if (fragment.adapter.getItem(position).getType() == 0) {
            // 图片
            fragment.intent.setClass(fragment.getActivity(), SendImagesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("PkId", fragment.adapter.getItem(position).getPk_Id());
            bundle.putInt("TaskId", fragment.adapter.getItem(position).getTaskId());
            bundle.putString("ChassisNo", fragment.adapter.getItem(position).getCno());
            bundle.putInt("TaskType", fragment.adapter.getItem(position).getType());
            bundle.putInt("TaskState", fragment.adapter.getItem(position).getState());
            bundle.putInt("SourceType", fragment.pageType);
            //传入点名时间
            bundle.putString("Time", fragment.adapter.getItem(position).getTime());
            fragment.intent.putExtras(bundle);
            // Because the fragment starts the activity, request code 0 is delivered to the
            // fragment's onActivityResult.
            fragment.startActivityForResult(fragment.intent, 0);
        } else if (fragment.adapter.getItem(position).getType() == 1) {
            //视频
            fragment.intent.setClass(fragment.getActivity(), SendVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("PkId", fragment.adapter.getItem(position).getPk_Id());
            bundle.putInt("TaskId", fragment.adapter.getItem(position).getTaskId());
            bundle.putString("ChassisNo", fragment.adapter.getItem(position).getCno());
            bundle.putInt("TaskType", fragment.adapter.getItem(position).getType());
            bundle.putInt("TaskState", fragment.adapter.getItem(position).getState());
            bundle.putInt("SourceType", fragment.pageType);
            //传入点名时间
            bundle.putString("Time", fragment.adapter.getItem(position).getTime());
            fragment.intent.putExtras(bundle);
            fragment.startActivityForResult(fragment.intent, 0);
        } else if(fragment.adapter.getItem(position).getType() == 2) {
            //蓝牙
            fragment.intent.setClass(fragment.getActivity(), BluetoothActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("PkId", fragment.adapter.getItem(position).getPk_Id());
            bundle.putInt("TaskId", fragment.adapter.getItem(position).getTaskId());
            bundle.putString("ChassisNo", fragment.adapter.getItem(position).getCno());
            bundle.putInt("TaskType", fragment.adapter.getItem(position).getType());
            bundle.putInt("TaskState", fragment.adapter.getItem(position).getState());
            bundle.putInt("SourceType", fragment.pageType);
            //传入点名时间
            bundle.putString("Time", fragment.adapter.getItem(position).getTime());
            fragment.intent.putExtras(bundle);
            fragment.startActivityForResult(fragment.intent, 0);
        }
    }
}
