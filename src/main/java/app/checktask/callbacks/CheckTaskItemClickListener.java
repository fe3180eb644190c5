/*
 * Handles taps on the check-task list in two modes. While the adapter shows its call buttons, a
 * tap toggles the row's selection and refreshes the selected count. Otherwise the task type picks
 * the screen to open: 0 opens SendImagesActivity, 1 opens SendVideoActivity and 2 opens
 * BluetoothActivity. The same task fields go through the fragment's shared launchIntent, which is
 * started for a result.
 */
package app.checktask.callbacks;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elromex.tspcarsupervise.activity.BluetoothActivity;
import com.elromex.tspcarsupervise.activity.SendImagesActivity;
import com.elromex.tspcarsupervise.activity.SendVideoActivity;
import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.ui.checkTask.CheckTaskFragment;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker;

public class CheckTaskItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final CheckTaskFragment fragment;

    public CheckTaskItemClickListener(CheckTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //批量检测中则屏蔽点击事件
        if (BleBatchChecker.running) return;
        if (fragment.taskAdapter.showCallButton) {
            // position is used directly as the adapter index, with no header offset, and the item
            // is cast to TaskList.
            TaskList task = (TaskList) fragment.taskAdapter.getItem(position);
            // A selected row can always be unselected, even after going offline. An offline row
            // that is not selected only gets a toast.
            if (task.isSelected || task.isOnline()) {
                task.isSelected = !task.isSelected;
                fragment.taskAdapter.notifyItemChanged(position);
                fragment.updateSelectedCount();
            } else {
                ToastUtils.showToast("\u8f66\u8f86\u79bb\u7ebf\uff0c\u65e0\u6cd5\u9009\u62e9");
            }
            // Returning here keeps selection mode from ever opening a task screen.
            return;
        }

        // Types other than 0, 1 and 2 match no branch, so the tap does nothing.
        if (fragment.taskAdapter.getItem(position).getType() == 0) {
            // A task whose state is 6 stops here with a toast and no screen opens. The same check
            // repeats in each type branch.
            if (fragment.taskAdapter.getItem(position).getState() == 6) {
                ToastUtils.showToast("\u4efb\u52a1\u5df2\u8fc7\u671f");
                return;
            }
            // launchIntent belongs to the fragment and is reused; setClass retargets it, and
            // putExtras overwrites the same keys on every tap.
            fragment.launchIntent.setClass(fragment.getActivity(), SendImagesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("PkId", fragment.taskAdapter.getItem(position).getPk_Id());
            bundle.putInt("TaskId", fragment.taskAdapter.getItem(position).getTaskId());
            bundle.putString("ChassisNo", fragment.taskAdapter.getItem(position).getCno());
            bundle.putInt("TaskType", fragment.taskAdapter.getItem(position).getType());
            bundle.putInt("TaskState", fragment.taskAdapter.getItem(position).getState());
            // SourceType comes from the fragment's inputType, not from the task.
            bundle.putInt("SourceType", fragment.inputType);
            bundle.putString("Time", fragment.taskAdapter.getItem(position).getTime());
            fragment.launchIntent.putExtras(bundle);
            // Request code 0 is used for all three task types, so the result cannot be told apart
            // by request code.
            fragment.startActivityForResult(fragment.launchIntent, 0);
        } else if (fragment.taskAdapter.getItem(position).getType() == 1) {
            if (fragment.taskAdapter.getItem(position).getState() == 6) {
                ToastUtils.showToast("\u4efb\u52a1\u5df2\u8fc7\u671f");
                return;
            }
            fragment.launchIntent.setClass(fragment.getActivity(), SendVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("PkId", fragment.taskAdapter.getItem(position).getPk_Id());
            bundle.putInt("TaskId", fragment.taskAdapter.getItem(position).getTaskId());
            bundle.putString("ChassisNo", fragment.taskAdapter.getItem(position).getCno());
            bundle.putInt("TaskType", fragment.taskAdapter.getItem(position).getType());
            bundle.putInt("TaskState", fragment.taskAdapter.getItem(position).getState());
            bundle.putInt("SourceType", fragment.inputType);
            bundle.putString("Time", fragment.taskAdapter.getItem(position).getTime());
            fragment.launchIntent.putExtras(bundle);
            fragment.startActivityForResult(fragment.launchIntent, 0);
        } else if (fragment.taskAdapter.getItem(position).getType() == 2) {
            if (fragment.taskAdapter.getItem(position).getState() == 6) {
                ToastUtils.showToast("\u4efb\u52a1\u5df2\u8fc7\u671f");
                return;
            }
            fragment.launchIntent.setClass(fragment.getActivity(), BluetoothActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("PkId", fragment.taskAdapter.getItem(position).getPk_Id());
            bundle.putInt("TaskId", fragment.taskAdapter.getItem(position).getTaskId());
            bundle.putString("ChassisNo", fragment.taskAdapter.getItem(position).getCno());
            bundle.putInt("TaskType", fragment.taskAdapter.getItem(position).getType());
            bundle.putInt("TaskState", fragment.taskAdapter.getItem(position).getState());
            bundle.putInt("SourceType", fragment.inputType);
            bundle.putString("Time", fragment.taskAdapter.getItem(position).getTime());
            fragment.launchIntent.putExtras(bundle);
            fragment.startActivityForResult(fragment.launchIntent, 0);
        }
    }
}
