/*
 * One object that serves two roles. As a sweet-alert listener it dismisses the dialog and opens
 * the app's settings for a SendVideoActivity target. As a list-item listener it routes by kind:
 * kind 1 expects a GarvoRioClassificationListActivity and opens TaskListActivity with extras
 * chosen by the adapter's current mode, and any other kind expects a
 * MobileBusinessApprovalListActivity and asks its presenter for the tapped item's detail behind a
 * loading message. The target's type must match the role and kind in use, or the casts throw.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elromex.tspcarsupervise.activity.SendVideoActivity;
import com.elromex.tspcarsupervise.activity.TaskListActivity;
import com.elromex.tspcarsupervise.ui.garvoRio.classificationList.GarvoRioClassificationListActivity;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.activity.MobileBusinessApprovalListActivity;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.presenter.MobileBusinessApprovalPresenter;

import permission.PermissionSettings;

/**
 * 多内部类合并到一个
 */
public final class SwitchCallback implements SweetAlertDialog.OnSweetClickListener ,
        BaseQuickAdapter.OnItemClickListener {

    public final Object target;
    public final int kind;

    public SwitchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The dialog path ignores kind, so any instance attached as a confirm listener needs a
     * SendVideoActivity target.
     */
    @Override
    public void onClick(SweetAlertDialog dialog) {
        /**
         * this.target == SendVideoActivity.this
         */
        // 隐藏Dialog，并跳转到设置页
        SendVideoActivity activity = (SendVideoActivity) this.target;
        dialog.dismiss();
        PermissionSettings.openSettings(activity);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        switch (kind){
            case 1:{
                // Position i indexes ac.taskList directly, so that list must stay in step with the
                // rows the adapter shows.
                GarvoRioClassificationListActivity ac = (GarvoRioClassificationListActivity) this.target;
                // 按当前分类方式跳转到任务列表
                if (ac.adapter.mode == 0) {
                    Intent intent1 = new Intent();
                    intent1.setClass(ac, TaskListActivity.class);
                    // Mode 0 sends the item's data as the key, with Source 1 and SourceType
                    // YiChang.
                    intent1.putExtra("DealerOrAddressOrTask", ac.taskList.get(i).getData());
                    intent1.putExtra("Source", "1");
                    intent1.putExtra("SourceType", "YiChang");
                    ac.startActivity(intent1);
                } else if (ac.adapter.mode == 1) {
                    Intent intent2 = new Intent();
                    intent2.setClass(ac, TaskListActivity.class);
                    // Mode 1 sends the item's numeric id converted to text, with Source 2 and no
                    // SourceType extra.
                    intent2.putExtra("DealerOrAddressOrTask", "" + ac.taskList.get(i).getId());
                    intent2.putExtra("Source", "2");
                    ac.startActivity(intent2);
                } else if (ac.adapter.mode == 2) {
                    Intent intent3 = new Intent();
                    intent3.setClass(ac, TaskListActivity.class);
                    intent3.putExtra("DealerOrAddressOrTask", ac.taskList.get(i).getData());
                    // Mode 2 sends both the data and the dealer id as text, with Source 3 and
                    // SourceType YiChang.
                    intent3.putExtra("DealerId", "" + ac.taskList.get(i).getDealerId());
                    intent3.putExtra("Source", "3");
                    intent3.putExtra("SourceType", "YiChang");
                    ac.startActivity(intent3);
                }
                // A mode outside 0 to 2 reaches this point without starting any activity.
                break;
            }
            default:{
                // Every kind other than 1 lands here and needs a
                // MobileBusinessApprovalListActivity target, whose items list is indexed by the
                // tapped position.
                MobileBusinessApprovalListActivity ac = (MobileBusinessApprovalListActivity) this.target;
                String id = ac.items.get(i).id;
                // The loading message appears before the detail request is issued, so it is
                // already showing while the presenter works.
                ac.showMessageDialog("正在加载请稍后");
                ((MobileBusinessApprovalPresenter) ac.presenter).getMobileBusinessApprovalDetail(id);
            }
        }
    }
}
