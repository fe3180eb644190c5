/*
 * Binds a list of UploadList records to list rows, one row per record, in list order. Each row
 * shows the task number, shot time and chassis number with Chinese labels, plus a status word and
 * color chosen from the record's numeric upload status. Rows are recycled through a ViewHolder
 * kept as the view's tag, so each inflated row looks up its views only once.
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
import com.elromex.tspcarsupervise.entity.UploadList;
import logging.Logger2;

import java.util.List;

public class UploadListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is kept as passed rather than copied, so later changes to it appear once the
     * adapter is refreshed; a null list makes getCount throw.
     */
    private List<UploadList> mDatas;

    public UploadListAdapter(Context context, List<UploadList> data) {
        mContext = context;
        mDatas = data;
    }

    public int getCount() {
        return mDatas.size();
    }

    @Override
    public UploadList getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its four
        // TextViews are cached in a holder; otherwise the holder comes back from the tag.
        if(convertView ==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_upload_list,null);
            holder =new ViewHolder();
            holder.taskNo =(TextView) convertView.findViewById(R.id.tv_task_no);
            holder.chassisNo =(TextView) convertView.findViewById(R.id.tv_chassis_no);
            holder.status =(TextView) convertView.findViewById(R.id.tv_upload_status);
            holder.time =(TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        UploadList list = mDatas.get(position);
        holder.taskNo.setText("任务单号:"+list.getTaskId());
        holder.time.setText("拍照时间:"+list.getShotTime());
        holder.chassisNo.setText("底盘号:"+list.getChassisNo());
        Logger2.d("Adapter:   mUploadStatus = " + list.getUploadStatus());
        // 上传状态:0:已拍照,1:等待上传,2:正在上传,3:上传失败,4:上传完成，60: 不存在该任务单，99:已被上传
        if (list.getUploadStatus() == 0) {//已拍照
            holder.status.setText("已拍照");
            holder.status.setTextColor(Color.rgb(10, 247, 93));
        } else if (list.getUploadStatus() == 1) {//待上传
            holder.status.setText("待上传");
            holder.status.setTextColor(Color.rgb(10, 247, 93));
        } else if (list.getUploadStatus() == 2) {//正在上传
            holder.status.setText("正在上传");
            holder.status.setTextColor(Color.rgb(251, 4, 126));
            Logger2.d("正在上传任务 { 任务单号:" + list.getTaskId() + "   ，  底盘号:" + list.getChassisNo()+"   }");
        } else if (list.getUploadStatus() == 3) {//上传失败
            holder.status.setText("上传失败");
            holder.status.setTextColor(Color.rgb(251, 4, 10));
        } else if (list.getUploadStatus() == 4) {//已完成
            holder.status.setText("已完成");
            holder.status.setTextColor(Color.rgb(4, 132, 251));
        } else if (list.getUploadStatus() == 99) {//已被上传
            holder.status.setText("已被上传");
            holder.status.setTextColor(Color.rgb(251, 4, 10));
        } else if (list.getUploadStatus() == 60) {//任务不存在
            holder.status.setText("任务不存在");
            holder.status.setTextColor(Color.rgb(4, 132, 251));
        }

        return convertView;
    }
    class ViewHolder{
        TextView taskNo;
        TextView time;
        TextView chassisNo;
        TextView status;
    }
}
