/*
 * Binds task history entries to rows showing the dealer name, task id, chassis number, task time,
 * an approval-state label and a picture or video icon. Each row is inflated once and reused
 * through a ViewHolder cached in the view tag. The constructor logs the list size, so the list
 * must be non-null from construction on, as every count and bind also needs.
 */
package com.elromex.tspcarsupervise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.entity.TaskList;
import logging.Logger2;

import java.util.List;

public class TaskHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<TaskList> mDatas;

    public TaskHistoryAdapter(Context context, List<TaskList> datas) {
        mContext = context;
        mDatas = datas;
        // Calling size() here makes a null list fail at construction rather than at the first
        // layout pass.
        Logger2.d("mDatas大小 = " + mDatas.size());
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public TaskList getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        ImageView tv_task_type;
        /**
         * tv_pkId is bound to the chassis number from getCno, and tv_task_type is an ImageView
         * holding the media-type icon.
         */
        TextView tv_pkId, tv_dealer, tv_task_time, tv_task_id, tv_task_state;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_accraditation_dealer, null);
            holder = new ViewHolder();
            holder.tv_dealer = (TextView) convertView.findViewById(R.id.tv_dealer_address);
            holder.tv_task_id = (TextView) convertView.findViewById(R.id.tv_task_no1);
            holder.tv_pkId = (TextView) convertView.findViewById(R.id.tv_chassisNo1);
            holder.tv_task_time = (TextView) convertView.findViewById(R.id.tv_task_time2);
            holder.tv_task_state = (TextView) convertView.findViewById(R.id.tv_task_state1);
            holder.tv_task_type = (ImageView) convertView.findViewById(R.id.tv_accType1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaskList data = mDatas.get(position);

        holder.tv_dealer.setText(data.getDealerName());
        holder.tv_task_id.setText("任务单号:" + data.getTaskId());
        holder.tv_pkId.setText("底盘号:" + data.getCno());
        holder.tv_task_time.setText("任务时间:" + data.getTime());
        // The state view is made visible on every bind. States 1 to 5 choose its text, from
        // pending through dealer-level and overall approval or rejection, as the inline comments
        // describe; any other state writes no text.
        holder.tv_task_state.setVisibility(View.VISIBLE);
        if (data.getState() == 1) {//等待审批
            holder.tv_task_state.setText("待审批");
        } else if (data.getState() == 2) {//商审批通过
            holder.tv_task_state.setText("商审批通过");
        } else if (data.getState() == 3) {//商审批不通过
            holder.tv_task_state.setText("商审批不通过");
        } else if (data.getState() == 4) {//总审批通过
            holder.tv_task_state.setText("总审通过");
        } else if (data.getState() == 5) {//总审批不通过
            holder.tv_task_state.setText("总审不通过");
        }
        // Type 0 selects the picture icon, and every other value selects the video icon, not only
        // 1. The icon is set as the view's background resource, not its image source.
        if (data.getType() == 0) {//拍照
            holder.tv_task_type.setBackgroundResource(R.drawable.ic_picture);
        } else {//录像
            holder.tv_task_type.setBackgroundResource(R.drawable.ic_video);
        }
        return convertView;
    }
}
