/*
 * Lists upload task records in the item_declare row layout. It reuses that layout's device,
 * chassis, time and status views for the task number, chassis number, upload time and task type.
 * Rows are inflated only when no recycled view is offered, and their views are cached in a tag
 * holder. The status view shows a colored label for photo or video tasks.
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

import app.model.UploadTaskInfo;

public class DeclareRecordAdapter extends BaseAdapter{

    public Context context;
    public List<UploadTaskInfo> records;

    public DeclareRecordAdapter(Context context, List<UploadTaskInfo> records){
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        UploadTaskInfo record = records.get(position);
        return record;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView== null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_declare, null);
            // The layout's device-number view holds the task number here; the ids come from the
            // declaration row layout, not from this record type.
            holder.taskNoText = (TextView) convertView.findViewById(R.id.tv_device_no);
            holder.chassisNoText = (TextView) convertView.findViewById(R.id.tv_chassisNo);
            holder.uploadTimeText = (TextView) convertView.findViewById(R.id.tv_declare_time);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_accradition_status);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        UploadTaskInfo record = records.get(position);
        holder.taskNoText.setText("任务单号:" + record.getTask_id());
        holder.chassisNoText.setText("底盘号:" + record.getTask_chassis_no());
        holder.uploadTimeText.setText("上传时间:" + record.getUploading_time());
        // Type 0 is a photo task shown in greyish (160,149,149), and type 1 is a video task shown
        // in red (249,9,9).
        if(record.getTask_type() == 0){
            holder.statusText.setText("拍照");
            holder.statusText.setTextColor(Color.rgb(160,149,149));
        }else if(record.getTask_type() == 1){
            holder.statusText.setText("录像");
            holder.statusText.setTextColor(Color.rgb(249,9,9));
        }
        return convertView;
    }

    public class ViewHolder{
        public TextView taskNoText, chassisNoText, statusText, uploadTimeText;
    }
}
