/*
 * Lists per-province vehicle totals with total, online and offline counts. Each row binds a
 * ProvinceSummary whose counts arrive as strings, and the online count is derived by subtraction.
 * Tapping the offline section of a row opens ArrivedCarActivity for that row's province. The click
 * uses a single Intent that the adapter creates once and rewrites on each click.
 */
package ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.activity.ArrivedCarActivity;

import java.util.List;

import app.model2.ProvinceSummary;

public class ProvinceTotalAdapter extends BaseAdapter {
    public Context context;
    public List<ProvinceSummary> provinceStats;
    public Intent intent;
    public ProvinceTotalAdapter(Context context, List<ProvinceSummary> provinceStats){
        this.context = context;
        this.provinceStats = provinceStats;
        // One Intent is shared by all row click handlers; each click sets its target class and
        // overwrites the "province" extra before starting the activity.
        this.intent = new Intent();
    }
    @Override
    public int getCount() {
        return provinceStats.size();
    }

    @Override
    public Object getItem(int position) {
        ProvinceSummary provinceStat = provinceStats.get(position);
        return provinceStat;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.car_total_table_item, null);
            holder.provinceText = (TextView) convertView.findViewById(R.id.tv_car_total_table_province);
            holder.totalText = (TextView) convertView.findViewById(R.id.tv_car_total_num);
            holder.onlineText = (TextView) convertView.findViewById(R.id.tv_car_online_num);
            holder.offlineText = (TextView) convertView.findViewById(R.id.tv_car_offline_num);
            holder.offlineLayout = (LinearLayout) convertView.findViewById(R.id.ll_arrived_offline);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final ProvinceSummary pvs = provinceStats.get(position);
        holder.provinceText.setText(pvs.getArea());
        if(!pvs.getTotal().equals("0")){
            holder.totalText.setText(pvs.getTotal());
        }else{
            holder.totalText.setText("0");
        }

        if(!pvs.getNoOnline().equals("0")){
            holder.offlineText.setText(pvs.getNoOnline());
        }else{
            holder.offlineText.setText("0");
        }            //在线数 = 总数 - 离线数
        // Example: total "12" and offline "5" give 12 - 5 = 7 online, while a total of "0" skips
        // parsing and gives 0. In every other case both strings must parse as integers.
        int totalCar = !pvs.getTotal().equals("0") ? (Integer.parseInt(pvs.getTotal()) - Integer.parseInt(pvs.getNoOnline())) : 0;
        if(totalCar != 0){
            holder.onlineText.setText(totalCar+"");
        }else{
            holder.onlineText.setText("0");
        }
        // A new listener is attached on every bind, replacing the one from the row's previous
        // position. It captures the final pvs, so the click uses this row's province.
        holder.offlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.setClass(context, ArrivedCarActivity.class);
                intent.putExtra("province", pvs.getArea());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder{
        public TextView provinceText, totalText, onlineText, offlineText;
        public LinearLayout offlineLayout;
    }
}
