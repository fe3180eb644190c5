/*
 * Lists tasks, with each row showing the dealer name, task number, chassis number, time, a state
 * label and an icon for the upload type. The constructor logs the list size, so the list must be
 * non-null when the adapter is built. getView inflates a row only when none is recycled and caches
 * its views in a ViewHolder stored as the tag. It then rewrites every field for the task at the
 * position, so a recycled row keeps no text or icon from its earlier task.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.entity.TaskList;

import java.util.List;

import logging.Logger2;

/**
 * 任务adapter
 */

public class DealerTaskAdapter extends BaseAdapter {

    public Context context;
    public List<TaskList> tasks;
    public DealerTaskAdapter(Context context, List<TaskList> tasks){
        this.context = context;
        this.tasks = tasks;
        Logger2.instance.log("mDatas大小 = " + this.tasks.size(), new Object[0]);
    }
    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        TaskList task = tasks.get(position);
        return task;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout parameters on the layout's root are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_accraditation_dealer, null);
            holder.dealerAddressText = (TextView) convertView.findViewById(R.id.tv_dealer_address);
            holder.taskNoText = (TextView) convertView.findViewById(R.id.tv_task_no1);
            holder.chassisNoText = (TextView) convertView.findViewById(R.id.tv_chassisNo1);
            holder.taskTimeText = (TextView) convertView.findViewById(R.id.tv_task_time2);
            holder.stateText = (TextView) convertView.findViewById(R.id.tv_task_state1);
            holder.typeImage = (ImageView) convertView.findViewById(R.id.tv_accType1);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        TaskList task = tasks.get(position);
        holder.dealerAddressText.setText(task.getDealerName());
        holder.taskNoText.setText("任务单号:" + task.getTaskId());
        holder.chassisNoText.setText("底盘号:" + task.getCno());
        holder.taskTimeText.setText("任务时间:" + task.getTime());
        // Visibility is set on every bind, before the state text is chosen.
        holder.stateText.setVisibility(View.VISIBLE);
        // States 1 to 5: pending approval, dealer approved, dealer rejected, final review passed,
        // final review rejected; any other state clears the text of a recycled row.
        if(task.getState() == 1){
            holder.stateText.setText("待审批");
        }else if(task.getState() == 2){
            holder.stateText.setText("商审批通过");
        }else if(task.getState() == 3){
            holder.stateText.setText("商审批不通过");
        }else if(task.getState() == 4){
            holder.stateText.setText("总审通过");
        }else if(task.getState() == 5){
            holder.stateText.setText("总审不通过");
        }else{
            holder.stateText.setText("");
        }
        //根据上传类型显示图标
        if(task.getType() == 0){
            holder.typeImage.setBackgroundResource(R.drawable.ic_picture);
        }else{
            holder.typeImage.setBackgroundResource(R.drawable.ic_video);
        }
        return convertView;
    }

    public class ViewHolder{
        public TextView dealerAddressText, taskNoText, chassisNoText, taskTimeText, stateText;
        public ImageView typeImage;
    }
}
