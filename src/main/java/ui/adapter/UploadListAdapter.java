/*
 * List adapter that shows upload tasks, one row per record, with task number, shot time, chassis
 * number and a colored status label. getView inflates the row layout only when no recycled view is
 * passed in. It keeps the row's four TextViews in a ViewHolder stored as the view's tag, then
 * fills them from the record at that position. getCount and getItem read the task list directly on
 * each call.
 */
package ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;

import java.util.List;

import app.model.UploadStatusRecord;
import logging.Logger2;

public class UploadListAdapter extends BaseAdapter {
    public Context context;
    /**
     * Kept by reference, not copied, so the counts and items reflect whatever the list holds at
     * call time.
     */
    public List<UploadStatusRecord> tasks;

    public UploadListAdapter(Context context, List<UploadStatusRecord> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.tasks.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.tasks.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The position doubles as the id, so an id refers to a row slot, not to a particular task.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, which avoids repeating the
        // findViewById lookups on every bind.
        if (convertView == null) {
            // Inflating with a null parent means the row's root layout parameters are not resolved
            // against the list.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_upload_list, (ViewGroup) null);
            holder = new ViewHolder();
            holder.taskNoText = (TextView) convertView.findViewById(R.id.tv_task_no);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.chassisNoText = (TextView) convertView.findViewById(R.id.tv_chassis_no);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_upload_status);
            // The tag set here is what the else branch reads back when this view is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UploadStatusRecord record = this.tasks.get(position);
        holder.taskNoText.setText("任务单号:" + record.getTaskId());
        holder.timeText.setText("拍照时间:" + record.getShotTime());
        holder.chassisNoText.setText("底盘号:" + record.getChassisNo());
        // Runs on every bind, including rebinds of recycled rows, so scrolling repeats the log.
        Logger2.logger.debug("Adapter:   mUploadStatus = " + record.getUploadStatus(), new Object[0]);
        // Codes 0 to 4, 99 and 60 each set a label and color; any other value clears the label,
        // so a recycled row does not keep the previous record's status. 0 and 1 share green, 3
        // and 99 red, 4 and 60 blue.
        if (record.getUploadStatus() == 0) {
            holder.statusText.setText("已拍照");
            holder.statusText.setTextColor(Color.rgb(10, 247, 93));
        } else if (record.getUploadStatus() == 1) {
            holder.statusText.setText("待上传");
            holder.statusText.setTextColor(Color.rgb(10, 247, 93));
        } else if (record.getUploadStatus() == 2) {
            holder.statusText.setText("正在上传");
            holder.statusText.setTextColor(Color.rgb(251, 4, 126));
            // Only status 2 also logs the task and chassis numbers, again once per bind.
            Logger2.logger.debug("正在上传任务 { 任务单号:" + record.getTaskId() + "   ，  底盘号:" + record.getChassisNo() + "   }");
        } else if (record.getUploadStatus() == 3) {
            holder.statusText.setText("上传失败");
            holder.statusText.setTextColor(Color.rgb(251, 4, 10));
        } else if (record.getUploadStatus() == 4) {
            holder.statusText.setText("已完成");
            holder.statusText.setTextColor(Color.rgb(4, 132, 251));
        } else if (record.getUploadStatus() == 99) {
            holder.statusText.setText("已被上传");
            holder.statusText.setTextColor(Color.rgb(251, 4, 10));
        } else if (record.getUploadStatus() == 60) {
            holder.statusText.setText("任务不存在");
            holder.statusText.setTextColor(Color.rgb(4, 132, 251));
        } else {
            // The old text color stays set, but an empty label makes it invisible.
            holder.statusText.setText("");
        }
        return convertView;
    }

    /**
     * Non-static inner class, so each holder also holds a reference to its adapter; one is created
     * per inflated row.
     */
    public class ViewHolder {
        public TextView chassisNoText;
        public TextView statusText;
        public TextView taskNoText;
        public TextView timeText;

        public ViewHolder() {
        }
    }
}
