/*
 * Lists declaration request records with device number, chassis number, request time and a colored
 * status. Each row is inflated once, its four text views are cached in a ViewHolder kept as the
 * view tag, and recycled rows are rebound to the record at the requested position. Status values
 * 0, 1 and 2 each map to a label and a text color.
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

import app.model2.RequestRecord;

public class DeclareAdapter extends BaseAdapter{
    public Context context;
    public List<RequestRecord> declareItems;

    public DeclareAdapter(Context context, List<RequestRecord> declareItems){
        this.context = context;
        this.declareItems = declareItems;
    }

    @Override
    public int getCount() {
        return declareItems.size();
    }

    @Override
    public Object getItem(int position) {
        RequestRecord record = declareItems.get(position);
        return record;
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
            // This is the same item_declare layout that DeclareRecordAdapter inflates.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_declare, null);
            holder.deviceNoText = (TextView) convertView.findViewById(R.id.tv_device_no);
            holder.chassisNoText = (TextView) convertView.findViewById(R.id.tv_chassisNo);
            holder.declareTimeText = (TextView) convertView.findViewById(R.id.tv_declare_time);
            holder.statusText = (TextView)convertView.findViewById(R.id.tv_accradition_status);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        RequestRecord record = declareItems.get(position);
        // The label prefixes are added in code, so each text view holds only the combined string.
        holder.deviceNoText.setText("设备编号:" + record.getDid());
        holder.chassisNoText.setText("底盘号:" + record.getCno());
        holder.declareTimeText.setText("申报时间:" + record.getReqTime());
        // State 0 is pending in light grey (192,192,192), 1 is approved in green (0,225,0) and 2
        // is rejected in red (225,0,0).
        if(record.getState() == 0){
            holder.statusText.setText("待处理");
            holder.statusText.setTextColor(Color.rgb(192, 192, 192));
        }else if(record.getState() == 1){
            holder.statusText.setText("通过");
            holder.statusText.setTextColor(Color.rgb(0, 225, 0));
        }else if(record.getState() == 2){
            holder.statusText.setText("拒绝");
            holder.statusText.setTextColor(Color.rgb(225, 0, 0));
        }
        return convertView;
    }

    public class ViewHolder{
        public TextView deviceNoText, chassisNoText, declareTimeText, statusText;
    }
}
