/*
 * List adapter that binds SendInfo items to a shared row layout. The fields shown depend on the
 * viewType fixed at construction. Type 1 shows the task id, send time and count. Type 2 shows the
 * dealer name and count and hides the time. Any other type leaves the row texts unset. Row views
 * are recycled through a holder in the tag.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;
import app.model.SendInfo;

import java.util.List;

public class TaskListAdapter extends BaseAdapter {
    public Context context;
    public List<SendInfo> items;

    public int viewType;

    public TaskListAdapter(Context context,List<SendInfo> items,int viewType){
        this.context = context;
        this.items = items;
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TaskViewHolder taskViewHolder = null;
        if (view == null){
            // Inflated without a parent, so the layout root's params are replaced by the list's
            // defaults.
            view = LayoutInflater.from(context).inflate(R.layout.item_accraditation_list,null);
            taskViewHolder = new TaskViewHolder();
            taskViewHolder.addressView = (TextView) view.findViewById(R.id.tv_dealer_or_address1);
            taskViewHolder.timeView = (TextView) view.findViewById(R.id.tv_task_time1);
            taskViewHolder.countView = (TextView) view.findViewById(R.id.tv_task_count);
            view.setTag(taskViewHolder);
        }else {
            taskViewHolder = (TaskViewHolder) view.getTag();
        }
        SendInfo taskRecord = items.get(position);
        // Only types 1 and 2 write text; any other value leaves the layout defaults or a recycled
        // row's old content.
        if (viewType == 1){
            taskViewHolder.addressView.setText("任务编号："+taskRecord.getTaskId());
            taskViewHolder.timeView.setText("下发时间："+taskRecord.getSendTime());
            // The count is concatenated into text so it is shown as its value rather than used as
            // a resource id.
            taskViewHolder.countView.setText(""+taskRecord.getCount());
        }else if (viewType == 2){
            taskViewHolder.addressView.setText(taskRecord.getDealerName());
            taskViewHolder.countView.setText(""+taskRecord.getCount());
            // The time view is hidden but never made visible again; this is consistent only
            // because every row of one adapter shares the same viewType.
            taskViewHolder.timeView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches the three text views used by both view types.
     */
    public class TaskViewHolder{
        public TextView addressView;
        public TextView timeView;
        public TextView countView;
    }
}
