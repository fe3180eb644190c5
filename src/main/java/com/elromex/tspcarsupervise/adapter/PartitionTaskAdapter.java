/*
 * Binds partition task entries to rows of one shared layout, with the row format picked by a type
 * fixed at construction. Types 1 and 3 show the dealer text from getData with a fixed suffix
 * removed, followed by getDingZhi in brackets. Type 2 shows the id with getNum in brackets, plus
 * the task time. Rows are reused through a ViewHolder kept in the view tag.
 */
package com.elromex.tspcarsupervise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.entity.PartitionTask;

import java.util.List;

public class PartitionTaskAdapter extends BaseAdapter {
    private Context mContext;
    private List<PartitionTask> mDatas;
    /**
     * Set only in the constructor. Values 1 and 3 give dealer rows and 2 gives id rows; any other
     * value writes nothing to either text view.
     */
    private int type;

    public PartitionTaskAdapter(Context context, List<PartitionTask> datas, int type) {
        mContext = context;
        mDatas = datas;
        this.type = type;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public PartitionTask getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView dealer_or_address, taskTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dealer_or_address, null);
            holder = new ViewHolder();
            holder.dealer_or_address = (TextView) convertView.findViewById(R.id.tv_dealer_or_address);
            holder.taskTime = (TextView) convertView.findViewById(R.id.tv_task_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PartitionTask data = mDatas.get(position);
        // Only type 2 writes taskTime; types 1 and 3 never set it.
        if (this.type == 1 || this.type == 3) {
            if (data.getData() != null) {
                String dealer = data.getData();
                // replace drops every occurrence of the suffix, not only a trailing one. The
                // contains check just skips the call when the suffix is absent.
                if (dealer.contains("有限公司")) {
                    dealer = dealer.replace("有限公司", "");
                }
                holder.dealer_or_address.setText(dealer + "(" + data.getDingZhi() + ")");
            } else {
                holder.dealer_or_address.setText("(" + data.getDingZhi() + ")");
            }
        } else if (this.type == 2) {

            holder.dealer_or_address.setText(data.getId() + "(" + data.getNum() + ")");
            String starttime = data.getTime();
            holder.taskTime.setText(starttime);
        }
        return convertView;
    }
}
