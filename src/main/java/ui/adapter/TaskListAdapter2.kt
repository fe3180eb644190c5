/*
 * Binds TaskList rows for a RecyclerView and picks one of two item layouts by layoutVariant.
 * convert() reads each item and its stored database record, then sets the highlight, group header,
 * state icons and text on the recycled holder. Each view it touches is set on every bind, so
 * values from a reused holder do not persist. Callers set the public loadingDialog and
 * showCallButton fields, and dismissDialog closes the dialog if it is showing.
 */
package ui.adapter

import android.graphics.Color
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elromex.tspcarsupervise.R
import com.elromex.tspcarsupervise.db.Database
import com.elromex.tspcarsupervise.entity.TaskList
import dialog.LoadingDialog
import listener.TaskNavigateListener

class TaskListAdapter2(
    data: MutableList<TaskList>?,
    private val layoutVariant: Int
) : BaseQuickAdapter<TaskList, BaseViewHolder>(if (layoutVariant == 1) R.layout.item_task_2 else R.layout.item_task, data) {
    @JvmField
    var showCallButton = false
    @JvmField
    var loadingDialog: LoadingDialog? = null
    override fun convert(helper: BaseViewHolder, item: TaskList) {
        // Looks up the stored record on every bind. A missing record, or a bleCheckStatus other
        // than 1, leaves the row white.
        val entity = Database.getDatabase().dbQueryOneById(item.pk_Id)
        val isConnect = entity != null && entity.bleCheckStatus == 1
        helper.getView<View>(R.id.ll_list_items)
            ?.setBackgroundColor(if (isConnect) Color.parseColor("#1aff0000") else Color.WHITE)
        val ivBluetooth = helper.getView<ImageView>(R.id.ivBluetooth)
        val ivComplete = helper.getView<ImageView>(R.id.ivComplete)
        // Animations start only for AnimatedVectorDrawable icons, and start is called again each
        // time the row is rebound in that state.
        if (item.checkState === TaskList.State.CONNECTING) {
            val drawable = ivBluetooth.drawable
            if (drawable is AnimatedVectorDrawable) {
                val animatedVectorDrawable =
                    drawable
                animatedVectorDrawable.start()
            }

        }
        if (item.checkState === TaskList.State.SUCCESS) {
            val drawable = ivComplete.drawable
            if (drawable is AnimatedVectorDrawable) {
                val animatedVectorDrawable =
                    drawable
                animatedVectorDrawable.start()
            }
        }
        // The header flag is true for the first row and wherever isFilmed differs from the row
        // above, so filmed and unfilmed items must be contiguous for the grouping to hold. The
        // checkbox and tv_next always get opposite flags, and each state icon's flag matches
        // exactly one checkState value.
        helper.setGone(
            R.id.rl_group_items,
            helper.bindingAdapterPosition == 0 || data[helper.bindingAdapterPosition - 1].isFilmed != item.isFilmed
        )
            .setText(R.id.tv_title, if (item.isFilmed) "已拍摄" else "未拍摄")
            .setGone(
                androidx.appcompat.R.id.checkbox,
                showCallButton && item.connectStatus == "ONLINE"
            )
            .setGone(
                R.id.tv_next,
                !showCallButton || item.connectStatus != "ONLINE"
            )
            .setGone(R.id.progressBar, item.checkState === TaskList.State.LOADING)
            .setGone(R.id.ivBluetooth, item.checkState === TaskList.State.CONNECTING)
            .setGone(R.id.ivComplete, item.checkState === TaskList.State.SUCCESS)
            .setGone(R.id.ivError, item.checkState === TaskList.State.FAIL)
        // Only layout variant 0 fills tv_dealer, and a null dealerName becomes an empty string.
        if (layoutVariant == 0) {
            helper.setText(
                R.id.tv_dealer,
                if (item.dealerName == null) "" else item.dealerName
            )
        }
        val checkBox = helper.getView<ImageView>(androidx.appcompat.R.id.checkbox)
        checkBox.isSelected = item.isSelected
        helper.setText(
            R.id.tv_item_task_id,
            "任务单号:" + item.taskId + "    底盘号:" + item.cno
        )
            .setText(R.id.tv_task_time, "任务时间:" + item.time)
        val tvTaskState = helper.getView<TextView>(R.id.tv_task_state)
        // States other than 1 and 6 hide the label explicitly, so a label from a recycled row does
        // not stay visible.
        when (item.state) {
            1 -> {
                tvTaskState.visibility = View.VISIBLE
                tvTaskState.text = "审批未通过"
            }
            6 -> {
                tvTaskState.visibility = View.VISIBLE
                tvTaskState.text = "任务已过期"
            }
            else -> tvTaskState.visibility = View.GONE
        }
        val ivOnlineStatus = helper.getView<ImageView>(R.id.ivOnlineStatus)
        ivOnlineStatus.isSelected = item.connectStatus.equals("ONLINE")
        helper.getView<View>(R.id.iv_daohang).setOnClickListener(TaskNavigateListener(item, this, 1))
    }

    /**
     * Does nothing when no dialog has been assigned or when it is already hidden.
     */
    fun dismissDialog() {
        loadingDialog?.let{
            it.run {
                if(isShowing){
                    dismiss()
                }
            }
        }
    }

    companion object {
        /**
         * A static entry point, so Java code can call TaskListAdapter2.dismissDialog(adapter).
         */
        @JvmStatic
        fun dismissDialog(adapter: TaskListAdapter2) = adapter.dismissDialog()
    }
}
