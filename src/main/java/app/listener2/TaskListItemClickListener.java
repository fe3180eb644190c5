/*
 * Handles taps on rows of the task list fragment. While a Bluetooth batch check runs, taps are
 * dropped. In selection mode a tap toggles the row's selection; otherwise the row's type picks an
 * image, video or Bluetooth screen. The host activity's check field then sets the SourceType
 * extra: normally the fragment's viewMode, or a fixed 11 when check is "11". In that case a task
 * whose state is 6 is refused with a toast instead. The fragment's shared intent is refilled on
 * each tap, and results return to the fragment through request code 0.
 */
package app.listener2;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elromex.tspcarsupervise.activity.BluetoothActivity;
import com.elromex.tspcarsupervise.activity.SendImagesActivity;
import com.elromex.tspcarsupervise.activity.SendVideoActivity;
import com.elromex.tspcarsupervise.activity.TaskListActivity;
import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.fragment.TaskListFragment;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker;

public class TaskListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
   public TaskListItemClickListener(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Its adapter, intent and viewMode are read on every click.
     */
    private final TaskListFragment fragment;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored during a batch because the send listener's callbacks match rows by
        // isSelected; toggling a row mid-run would hide it from its status updates.
        if (BleBatchChecker.running) {
            return;
        }
        // 批量选择模式下，点击直接切换选中，不跳转车辆点名
        if (fragment.adapter.showCallButton) {
            TaskList item = (TaskList) fragment.adapter.getItem(position);
            // Deselecting skips the online check but selecting requires it: a selected row that
            // went offline can still be cleared, while tapping an unselected offline row only
            // shows a toast.
            if (item.isSelected || item.isOnline()) {
                // 取消选择 不需要判断在线 或 选择在线车辆
                item.isSelected = !item.isSelected;
                fragment.adapter.notifyItemChanged(position);
                fragment.updateSelectedCount();
            } else {
                ToastUtils.showToast("车辆离线，无法选择");
            }
            // Returning here keeps a selection tap from also opening a task screen.
            return;
        }
        // Type 0 opens images, 1 video and 2 Bluetooth, and any other type does nothing. Each
        // branch casts the host activity to TaskListActivity, so hosting this fragment in another
        // activity throws ClassCastException on the first non-selection tap.
        if (fragment.adapter.getItem(position).getType() == 0) {
            // 图片
            if (!"11".equals(((TaskListActivity)fragment.getActivity()).check)) {
                // When check is anything other than "11", the task state is not tested, so a
                // state-6 task still opens here.
                fragment.intent.setClass(fragment.getActivity(), SendImagesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("PkId", fragment.adapter.getItem(position).getPk_Id());
                bundle.putInt("TaskId", fragment.adapter.getItem(position).getTaskId());
                bundle.putString("ChassisNo", fragment.adapter.getItem(position).getCno());
                bundle.putInt("TaskType", fragment.adapter.getItem(position).getType());
                bundle.putInt("TaskState", fragment.adapter.getItem(position).getState());
                // In this path SourceType passes viewMode unchanged.
                bundle.putInt("SourceType", fragment.viewMode);
                //传入点名时间
                bundle.putString("Time", fragment.adapter.getItem(position).getTime());
                fragment.intent.putExtras(bundle);
                // Because the fragment starts the activity, request code 0 goes to the fragment's
                // onActivityResult; the setClass and putExtras calls above overwrite what the
                // previous tap left in the shared intent.
                fragment.startActivityForResult(fragment.intent, 0);
            } else {
                // State is compared as text via String.valueOf, which for an int matches exactly
                // 6; for example, state 16 gives "16" and still opens the screen.
                if ("6".equals(String.valueOf(fragment.adapter.getItem(position).getState()))) {
                    ToastUtils.showToast("任务已过期");
                } else {
                    fragment.intent.setClass(fragment.getActivity(), SendImagesActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("PkId", fragment.adapter.getItem(position).getPk_Id());
                    bundle.putInt("TaskId", fragment.adapter.getItem(position).getTaskId());
                    bundle.putString("ChassisNo", fragment.adapter.getItem(position).getCno());
                    bundle.putInt("TaskType", fragment.adapter.getItem(position).getType());
                    bundle.putInt("TaskState", fragment.adapter.getItem(position).getState());
                    // SourceType is fixed at 11 here instead of viewMode; for example, viewMode 2
                    // with check "11" still sends 11.
                    bundle.putInt("SourceType", 11);
                    //传入点名时间
                    bundle.putString("Time", fragment.adapter.getItem(position).getTime());
                    fragment.intent.putExtras(bundle);
                    fragment.startActivityForResult(fragment.intent, 0);
                }
            }
        } else if (fragment.adapter.getItem(position).getType() == 1) {
            //视频
            if (!"11".equals(((TaskListActivity)fragment.getActivity()).check)) {
                // Same extras as the image branch; only the target is the video screen.
                fragment.intent.setClass(fragment.getActivity(), SendVideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("PkId", fragment.adapter.getItem(position).getPk_Id());
                bundle.putInt("TaskId", fragment.adapter.getItem(position).getTaskId());
                bundle.putString("ChassisNo", fragment.adapter.getItem(position).getCno());
                bundle.putInt("TaskType", fragment.adapter.getItem(position).getType());
                bundle.putInt("TaskState", fragment.adapter.getItem(position).getState());
                bundle.putInt("SourceType", fragment.viewMode);
                //传入点名时间
                bundle.putString("Time", fragment.adapter.getItem(position).getTime());
                fragment.intent.putExtras(bundle);
                fragment.startActivityForResult(fragment.intent, 0);
            } else {
                // Same state-6 refusal as the image branch.
                if ("6".equals(String.valueOf(fragment.adapter.getItem(position).getState()))) {
                    ToastUtils.showToast("任务已过期");
                } else {
                    fragment.intent.setClass(fragment.getActivity(), SendVideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("PkId", fragment.adapter.getItem(position).getPk_Id());
                    bundle.putInt("TaskId", fragment.adapter.getItem(position).getTaskId());
                    bundle.putString("ChassisNo", fragment.adapter.getItem(position).getCno());
                    bundle.putInt("TaskType", fragment.adapter.getItem(position).getType());
                    bundle.putInt("TaskState", fragment.adapter.getItem(position).getState());
                    // SourceType is fixed at 11 again, regardless of viewMode.
                    bundle.putInt("SourceType", 11);
                    //传入点名时间
                    bundle.putString("Time", fragment.adapter.getItem(position).getTime());
                    fragment.intent.putExtras(bundle);
                    fragment.startActivityForResult(fragment.intent, 0);
                }
            }
        } else if(fragment.adapter.getItem(position).getType() == 2) {
            //蓝牙
            if (!"11".equals(((TaskListActivity)fragment.getActivity()).check)) {
                // Bluetooth branch, built exactly like the two above.
                fragment.intent.setClass(fragment.getActivity(), BluetoothActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("PkId", fragment.adapter.getItem(position).getPk_Id());
                bundle.putInt("TaskId", fragment.adapter.getItem(position).getTaskId());
                bundle.putString("ChassisNo", fragment.adapter.getItem(position).getCno());
                bundle.putInt("TaskType", fragment.adapter.getItem(position).getType());
                bundle.putInt("TaskState", fragment.adapter.getItem(position).getState());
                bundle.putInt("SourceType", fragment.viewMode);
                //传入点名时间
                bundle.putString("Time", fragment.adapter.getItem(position).getTime());
                fragment.intent.putExtras(bundle);
                fragment.startActivityForResult(fragment.intent, 0);
            } else {
                // The expired-task refusal also applies to Bluetooth tasks.
                if ("6".equals(String.valueOf(fragment.adapter.getItem(position).getState()))) {
                    ToastUtils.showToast("任务已过期");
                } else {
                    fragment.intent.setClass(fragment.getActivity(), BluetoothActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("PkId", fragment.adapter.getItem(position).getPk_Id());
                    bundle.putInt("TaskId", fragment.adapter.getItem(position).getTaskId());
                    bundle.putString("ChassisNo", fragment.adapter.getItem(position).getCno());
                    bundle.putInt("TaskType", fragment.adapter.getItem(position).getType());
                    bundle.putInt("TaskState", fragment.adapter.getItem(position).getState());
                    // SourceType is fixed at 11, as in the other branches that test state 6.
                    bundle.putInt("SourceType", 11);
                    //传入点名时间
                    bundle.putString("Time", fragment.adapter.getItem(position).getTime());
                    fragment.intent.putExtras(bundle);
                    fragment.startActivityForResult(fragment.intent, 0);
                }
            }
        }
    }
}
