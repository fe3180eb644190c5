/*
 * Binds partition tasks to rows in one of three layouts chosen by the type field, which convert
 * reads on every row. Type should be set before the list is bound. Type 0 shows the data name,
 * with a fixed company suffix removed, plus the yiChang count. Type 1 shows the id with num and
 * the task time down to the hour. Type 2 shows data with yiChang.
 */
package com.elromex.tspcarsupervise.ui.garvoRio.classificationList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.entity.PartitionTask;
import com.elromex.tspcarsupervise.utils.DateTimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GarvoRioClassificationAdapter extends BaseQuickAdapter<PartitionTask, BaseViewHolder> {

    /**
     * Defaults to 0; any value other than 0, 1 or 2 sets no text.
     */
    private int type =0;
    public void setType( int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public GarvoRioClassificationAdapter(List<PartitionTask> listBeans) {
        super(R.layout.item_abnormal_task_classification, listBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartitionTask pt) {

        if(type==0){
            if(pt.getData()!=null){
                String name  = pt.getData();
                // For example, a name with the suffix and a yiChang of 3 reads as the shortened
                // name followed by (3).
                if(name.contains("有限公司")){
                    name = name.replace("有限公司","");
                }
                helper.setText(R.id.tv_dealer_or_address,name+"("+pt.getYiChang()+")");
            }else {
                // A null name shows only the count in brackets, rather than "null".
                helper.setText(R.id.tv_dealer_or_address,"("+pt.getYiChang()+")");
            }
        }else if(type == 1){
            helper.setText(R.id.tv_dealer_or_address,pt.getId()+"("+pt.getNum()+")");
            Date date= DateTimeUtil.parseDate(pt.getTime());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.MONTH counts from 0, hence the +1, so month index 0 is shown as 1月.
            helper.setText(R.id.tv_task_time,calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DAY_OF_MONTH)+"日"+calendar.get(Calendar.HOUR_OF_DAY)+"时");

        }else if(type ==2){
            helper.setText(R.id.tv_dealer_or_address,pt.getData()+"("+pt.getYiChang()+")");
        }
    }

}
