/*
 * Binds a list of malfunction declaration records to ListView rows, one row per list entry, in
 * list order. A row view is inflated once and then reused; a ViewHolder stored in the view's tag
 * saves the child-view lookups on later binds. Each bind writes the device number, chassis number
 * and declare time with a fixed label prefix. It also maps the numeric state to a coloured status
 * text.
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
import com.elromex.tspcarsupervise.model.MalfunctionDeclareListInfo;

import java.util.List;

public class MalfunctionDecalreListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Only a reference to the caller's list is kept. getCount, getItem and getView all read it
     * directly, so its current contents decide what is shown.
     */
    private List<MalfunctionDeclareListInfo> mDatas;

    public MalfunctionDecalreListAdapter(Context context, List<MalfunctionDeclareListInfo> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public MalfunctionDeclareListInfo getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an entry's id changes when entries before it are
        // inserted or removed.
        return position;
    }

    class ViewHolder {
        TextView deviceNo, chassisNo, time, status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row needs its child views looked up; a reused row already
        // carries its holder in the tag set below.
        if (convertView == null) {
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
        MalfunctionDeclareListInfo info = mDatas.get(position);
        holder.deviceNo.setText("设备编号:" + info.getDid());
        holder.chassisNo.setText("底盘号:" + info.getCno());
        holder.time.setText("申报时间:" + info.getReqTime());
        // States 0, 1 and 2 map to a pending label in grey, an approved label in green and a
        // rejected label in red. Any other state value writes neither text nor colour to the
        // status view.
        if (info.getState() == 0) {//待处理
            holder.status.setText("待处理");
            holder.status.setTextColor(Color.rgb(192, 192, 192));
        } else if (info.getState() == 1) {//通过 绿色
            holder.status.setText("通过");
            holder.status.setTextColor(Color.rgb(00, 225, 00));
        } else if (info.getState() == 2) {//拒绝 红色
            holder.status.setText("拒绝");
            holder.status.setTextColor(Color.rgb(225, 00, 00));
        }
        return convertView;
    }
}
