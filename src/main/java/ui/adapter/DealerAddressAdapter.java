/*
 * Lists dealer or address records in one of several text formats chosen by displayMode. getView
 * reuses recycled rows through a ViewHolder tag and then binds the record at the position. Modes 1
 * and 3 show a shortened dealer name with the getDingZhi value in brackets. Mode 2 shows the id
 * with its count plus a time, and any other mode writes no text.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;

import java.util.List;

import app.model.CarDataRecord;

public class DealerAddressAdapter extends BaseAdapter {

    public Context context;
    public List<CarDataRecord> dealerInfos;
    /**
     * Selects the row format in getView; only the values 1, 2 and 3 are handled.
     */
    public int displayMode;


    public DealerAddressAdapter(Context context, List<CarDataRecord> dealerInfos, int displayMode){
        this.context = context;
        this.dealerInfos = dealerInfos;
        this.displayMode = displayMode;
    }

    @Override
    public int getCount() {
        return dealerInfos.size();
    }

    @Override
    public Object getItem(int position) {
        CarDataRecord dealerInfo = dealerInfos.get(position);
        return dealerInfo;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dealer_or_address, null);
            holder.dealerOrAddressText = (TextView) convertView.findViewById(R.id.tv_dealer_or_address);
            holder.taskTimeText = (TextView) convertView.findViewById(R.id.tv_task_time);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        CarDataRecord dealerInfo = dealerInfos.get(position);
        // Example: data "Acme有限公司" with getDingZhi 4 shows "Acme(4)", and null data shows "(4)".
        // taskTimeText is not written in these modes.
        if(displayMode == 1 || displayMode == 3){
            if(dealerInfo.getData() != null){
                String dealer = dealerInfo.getData();
                if(dealer.contains("有限公司")){
                    // replace removes every occurrence of the company suffix, not only a trailing
                    // one.
                    dealer = dealer.replace("有限公司","");
                }
                holder.dealerOrAddressText.setText(dealer + "(" + dealerInfo.getDingZhi() + ")");
            }else{
                holder.dealerOrAddressText.setText("(" + dealerInfo.getDingZhi() + ")");
            }
        }else if(displayMode == 2){
            // Example: id 17 with num 3 shows "17(3)", and the time goes into the separate time
            // view.
            holder.dealerOrAddressText.setText(dealerInfo.getId() + "(" + dealerInfo.getNum() + ")" );
            holder.taskTimeText.setText(dealerInfo.getTime());
        }
        return convertView;
    }

    public class ViewHolder{
        public TextView dealerOrAddressText, taskTimeText;
    }

}
