/*
 * Binds upload history records into the same row layout as the malfunction declaration list. The
 * layout's device-number, chassis, time and status views show the task id, chassis number, upload
 * time and task type. Rows are reused through a ViewHolder kept in the view tag.
 */
package com.elromex.tspcarsupervise.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.entity.UploadHistory;

import java.util.List;

public class UploadHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<UploadHistory> mDatas;

    public UploadHistoryAdapter(Context context, List<UploadHistory> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public UploadHistory getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so it changes when earlier entries are added or removed.
        return position;
    }

    class ViewHolder {
        TextView deviceNo, chassisNo, time, status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // item_declare is shared with the declaration list. Here deviceNo shows the task id
            // and status shows the media type, not an approval state.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_declare, null);
            holder = new ViewHolder();
            holder.deviceNo = (TextView) convertView.findViewById(R.id.tv_device_no);
            holder.chassisNo = (TextView) convertView.findViewById(R.id.tv_chassisNo);
            holder.time = (TextView) convertView.findViewById(R.id.tv_declare_time);
            holder.status = (TextView) convertView.findViewById(R.id.tv_accradition_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UploadHistory data = mDatas.get(position);
        holder.deviceNo.setText("任务单号:" + data.getTask_id());
        holder.chassisNo.setText("底盘号:" + data.getTask_chassis_no());
        holder.time.setText("上传时间:" + data.getUploading_time());
        // Task type 0 shows the photo label in a greyish colour and type 1 the video label in red.
        // Any other type writes neither text nor colour to the status view.
        if (data.getTask_type() == 0) {//拍照
            holder.status.setText("拍照");
            holder.status.setTextColor(Color.rgb(160, 149, 149));
        } else if (data.getTask_type() == 1) {//录像
            holder.status.setText("录像");
            holder.status.setTextColor(Color.rgb(249, 9, 9));
        }
        return convertView;
    }
}
