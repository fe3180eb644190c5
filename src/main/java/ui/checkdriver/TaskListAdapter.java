/*
 * Binds each task row in the check-driver list. It sets the background from the stored check
 * status, starts animations for the current check state, and sets text and visibility from the
 * task and its connection status. It also attaches a click listener that fetches the vehicle's
 * location. The adapter owns one loading dialog, shared by all rows and dismissed through
 * dismissDialog.
 */
package ui.checkdriver;

import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.model.TaskTable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.db.Database;
import com.elromex.tspcarsupervise.entity.TaskList;

import java.util.List;

import dialog.LoadingDialog;

public class TaskListAdapter extends BaseQuickAdapter {


    /**
     * Read during binding to decide between the checkbox and the next view on rows whose status is
     * ONLINE; a change only shows once rows are bound again.
     */
    public boolean showOnlineButton;

    public TaskListAdapter(@Nullable List data) {
        super(R.layout.item_check_driver, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        TaskList item = (TaskList) o;
        boolean checked = false;
        // Queries the database by the task's key each time a row is bound; a missing record counts
        // as unchecked.
        TaskTable taskTable = Database.getDatabase().dbQueryOneById(item.getPk_Id());
        if (taskTable != null && taskTable.getBleCheckStatus() == 1) {
            checked = true;
        }
        // Both colours are set explicitly because views are recycled, and a reused row would
        // otherwise keep the previous row's tint. The checked colour uses alpha 0x1a.
        int color = checked ? Color.parseColor("#1aff0000") : Color.WHITE;
        helper.getView(R.id.llRoot).setBackgroundColor(color);
        ImageView ivBluetooth = (ImageView) helper.getView(R.id.ivBluetooth);
        ImageView ivComplete = (ImageView) helper.getView(R.id.ivComplete);
        if (item.checkState == TaskList.State.CONNECTING) {
            Drawable drawable = ivBluetooth.getDrawable();
            // The animation starts only when the image holds an AnimatedVectorDrawable; other
            // drawables are left as they are.
            if (drawable instanceof AnimatedVectorDrawable) {
                AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) drawable;
                animatedVectorDrawable.start();
            }
        }
        if (item.checkState == TaskList.State.SUCCESS) {
            Drawable drawable = ivComplete.getDrawable();
            if (drawable instanceof AnimatedVectorDrawable) {
                AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) drawable;
                animatedVectorDrawable.start();
            }
        }
        // The checkbox and next conditions are exact opposites, so one of them always holds. The
        // four state indicators are each tied to a different checkState value, so at most one of
        // them holds.
        helper.setText(R.id.tv_task_id, "任务单号:" + item.getTaskId() + "    底盘号:" + item.getCno())
                .setGone(androidx.appcompat.R.id.checkbox, showOnlineButton && "ONLINE".equals(item.getConnectStatus()))
                .setGone(R.id.tv_next, !showOnlineButton || !"ONLINE".equals(item.getConnectStatus()))
                .setGone(R.id.progressBar, item.checkState == TaskList.State.LOADING)
                .setGone(R.id.ivBluetooth, item.checkState == TaskList.State.CONNECTING)
                .setGone(R.id.ivComplete, item.checkState == TaskList.State.SUCCESS)
                .setGone(R.id.ivError, item.checkState == TaskList.State.FAIL)
                .setText(R.id.tv_task_time, "任务时间:" + item.getTime());
        TextView tvState = (TextView) helper.getView(R.id.tv_task_state);
        // State 1 and state 6 each get a label. Every other state hides the view, which is needed
        // because it may have been shown for a recycled row.
        if (item.getState() == 1) {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("审批未通过");
        } else if (item.getState() == 6) {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("任务已过期");
        } else {
            tvState.setVisibility(View.GONE);
        }
        helper.getView(R.id.ivOnlineStatus).setSelected(item.getConnectStatus().equals("ONLINE"));
        // A new listener replaces the old one on every bind, so a recycled view always acts on its
        // current task.
        helper.getView(R.id.iv_daohang).setOnClickListener(new LocateClickListener(this, item));
    }

    public void dismissDialog() {
        // Does nothing if no row has been tapped yet, because the dialog is then null, or if the
        // dialog is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Created lazily by LocateClickListener on the first tap and reused after that.
     */
    public LoadingDialog dialog;

}
