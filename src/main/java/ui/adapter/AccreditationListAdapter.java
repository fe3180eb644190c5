/*
 * List adapter that renders TaskRecord rows in one of two layouts chosen by the viewType given at
 * construction. Types 1, 3 and 4 use the dealer layout, which also shows the dealer name. Type 2
 * uses a layout without it, and any other value makes getView return null. Each row shows the task
 * id, chassis number, a picture or video icon by record type and the task time. An approval-state
 * label is managed only when the stored login preference utype equals "0". Rows are recycled
 * through a holder kept in the view's tag.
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
import app.model.TaskRecord;
import com.elromex.tspcarsupervise.utils.LoginPreferences;

import java.util.List;

public class AccreditationListAdapter extends BaseAdapter {
    public Context context;
    public List<TaskRecord> items;
    public int viewType;
    /**
     * The list is kept by reference, and viewType fixes which layout every row of this adapter
     * uses.
     */
    public AccreditationListAdapter(Context context, List<TaskRecord> items,int viewType){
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
        AccreditationViewHolder accreditationViewHolder = null;
        // A recycled view's tag is cast back to the holder, so viewType must not change while the
        // list holds views inflated for the other layout.
        if (viewType == 1 || viewType == 3 || viewType == 4){
            if (view == null){
                // Inflated without a parent, so the list applies default layout params instead of
                // those declared on the layout root.
                view = LayoutInflater.from(context).inflate(R.layout.item_accraditation_dealer,null);
                accreditationViewHolder = new AccreditationViewHolder();
                accreditationViewHolder.dealerView = (TextView) view.findViewById(R.id.tv_dealer_address);
                accreditationViewHolder.taskNoView = (TextView) view.findViewById(R.id.tv_task_no1);
                accreditationViewHolder.chassisNoView= (TextView) view.findViewById(R.id.tv_chassisNo1);
                accreditationViewHolder.typeIcon = (ImageView) view.findViewById(R.id.tv_accType1);
                accreditationViewHolder.timeView = (TextView) view.findViewById(R.id.tv_task_time2);
                accreditationViewHolder.stateView = (TextView) view.findViewById(R.id.tv_task_state1);
                // Visibility is set only when the holder is first built; for other user types the
                // label keeps the layout's default visibility.
                if(LoginPreferences.getInstance().preferences.getString("utype", "").equals("0")){
                    accreditationViewHolder.stateView.setVisibility(View.VISIBLE);
                }
                view.setTag(accreditationViewHolder);
            }else {
                accreditationViewHolder = (AccreditationViewHolder) view.getTag();
            }
            // position must be within items; get throws IndexOutOfBoundsException otherwise.
            TaskRecord taskRecord = items.get(position);
            accreditationViewHolder.dealerView.setText(taskRecord.getDealerName());
            accreditationViewHolder.taskNoView.setText("任务单号:"+taskRecord.getTaskId());
            accreditationViewHolder.chassisNoView.setText("底盘号:"+taskRecord.getCno());
            // For utype "0" every state writes the label: 0 gives pending approval, 1 gives
            // approved, and any other value clears it, so a recycled row never keeps another row's
            // text; for other users the label is never touched.
            if (taskRecord.getState() == 0){
                if(LoginPreferences.getInstance().preferences.getString("utype", "").equals("0")) {
                    accreditationViewHolder.stateView.setText("待审批");
                }
            }else if (taskRecord.getState() == 1){
                if(LoginPreferences.getInstance().preferences.getString("utype", "").equals("0")) {
                    accreditationViewHolder.stateView.setText("审批通过");
                }
            }else if(LoginPreferences.getInstance().preferences.getString("utype", "").equals("0")) {
                accreditationViewHolder.stateView.setText("");
            }
            // A type other than 0 or 1 sets no icon, so a recycled row keeps the previous row's
            // icon or the layout default.
            if (taskRecord.getType() == 0){
                accreditationViewHolder.typeIcon.setImageResource(R.drawable.ic_picture);
            }else if (taskRecord.getType() == 1){
                accreditationViewHolder.typeIcon.setImageResource(R.drawable.ic_video);
            }
            // String concatenation renders a null time as the text "null".
            accreditationViewHolder.timeView.setText("任务时间:"+taskRecord.getTime());

        }else if (viewType == 2){


            // Same binding as above but with this layout's ids; dealerView stays null in holders
            // built here, so the dealer name is never set.
            if (view == null){
                view = LayoutInflater.from(context).inflate(R.layout.item_accraditation,null);
                accreditationViewHolder = new AccreditationViewHolder();
                accreditationViewHolder.taskNoView = (TextView) view.findViewById(R.id.tv_task_no);
                accreditationViewHolder.chassisNoView= (TextView) view.findViewById(R.id.tv_chassisNo);
                accreditationViewHolder.typeIcon = (ImageView) view.findViewById(R.id.tv_accType);
                accreditationViewHolder.timeView = (TextView) view.findViewById(R.id.tv_task_time);
                accreditationViewHolder.stateView = (TextView) view.findViewById(R.id.tv_task_acc_state);
                if(LoginPreferences.getInstance().preferences.getString("utype", "").equals("0")){
                    accreditationViewHolder.stateView.setVisibility(View.VISIBLE);
                }
                view.setTag(accreditationViewHolder);
            }else {
                accreditationViewHolder = (AccreditationViewHolder) view.getTag();
            }
            TaskRecord taskRecord = items.get(position);
            accreditationViewHolder.taskNoView.setText("任务单号:"+taskRecord.getTaskId());
            accreditationViewHolder.chassisNoView.setText("底盘号:"+taskRecord.getCno());
            if (taskRecord.getState() == 0){
                if(LoginPreferences.getInstance().preferences.getString("utype", "").equals("0")) {
                    accreditationViewHolder.stateView.setText("待审批");
                }
            }else if (taskRecord.getState() == 1){
                if(LoginPreferences.getInstance().preferences.getString("utype", "").equals("0")) {
                    accreditationViewHolder.stateView.setText("审批通过");
                }
            }else if(LoginPreferences.getInstance().preferences.getString("utype", "").equals("0")) {
                accreditationViewHolder.stateView.setText("");
            }
            if (taskRecord.getType() == 0){
                accreditationViewHolder.typeIcon.setImageResource(R.drawable.ic_picture);
            }else if (taskRecord.getType() == 1){
                accreditationViewHolder.typeIcon.setImageResource(R.drawable.ic_video);
            }
            accreditationViewHolder.timeView.setText("任务时间:"+taskRecord.getTime());

        }else {
            // Other view types have no row layout.
            return null;
        }

        // Returns the bound view, which is the recycled one when convertView was supplied.
        return view;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated view; which fields are
     * filled depends on the layout branch that built it.
     */
    public class AccreditationViewHolder{
        public TextView dealerView;
        public TextView taskNoView;
        public TextView chassisNoView;
        public ImageView typeIcon;
        public TextView timeView;
        public TextView stateView;

    }
}
