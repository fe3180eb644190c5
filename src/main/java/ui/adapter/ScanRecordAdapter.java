/*
 * Lists scan records read straight from a database Cursor, with one list row per cursor row. The
 * adapter keeps a single cursor and moves it to each requested position. It then reads the chassis
 * number from column 1 and the time from column 2, so the cursor must stay open while the list is
 * shown.
 */
package ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;

public class ScanRecordAdapter extends BaseAdapter {

    public Context context;
    public Cursor cursor;

    public ScanRecordAdapter(Context context, Cursor cursor){
        this.context = context;
        this.cursor = cursor;
    }

    @Override
    public int getCount() {
        return cursor.getCount();
    }

    @Override
    public Object getItem(int position) {

        // No item object is built; row data is reachable only by positioning the cursor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // row_view becomes the recycled view when one is given, otherwise a newly inflated row
        // with its holder attached.
        View row_view = null;
        if(convertView == null){
            holder = new ViewHolder();
            row_view = LayoutInflater.from(context).inflate(R.layout.item_scan_record, null);
            holder.chassisNoText = (TextView) row_view.findViewById(R.id.tv_item_chassis_no);
            holder.timeText = (TextView) row_view.findViewById(R.id.tv_item_time);
            row_view.setTag(holder);
        }else {
            row_view = convertView;
            holder = (ViewHolder) row_view.getTag();
        }
        // All rows share one cursor, so it must be moved to this position on each bind before any
        // column is read.
        cursor.moveToPosition(position);
        holder.chassisNoText.setText("底盘号:" + cursor.getString(1));
        holder.timeText.setText("时间:" + cursor.getString(2));
        return row_view;
    }

    public class ViewHolder{
        public TextView chassisNoText;
        public TextView timeText;
    }
}
