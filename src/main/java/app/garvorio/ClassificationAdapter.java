/*
 * Binds car data records to one shared row layout and formats them in one of three ways, chosen by
 * the public mode field. The row's text is built from the record's name or id and its count, and
 * in task mode also a task time. Callers change mode and then refresh the adapter, so all rows
 * follow the current mode.
 */
package app.garvorio;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.model.CarDataRecord;

public class ClassificationAdapter extends BaseQuickAdapter<CarDataRecord, BaseViewHolder> {
    /**
     * 0为区域和车辆数
     * 1为任务
     * 2为经销商和车辆数
     */
    public int mode = 0;
    public ClassificationAdapter(List<CarDataRecord> data) {
        super(R.layout.item_abnormal_task_classification, data);

    }

    @Override
    public void convert(BaseViewHolder helper, CarDataRecord item) {
        // Any mode other than 0, 1 or 2 sets no text, so the row keeps whatever it held before.
        switch ( mode){
            case 0:
                if (item.getData() != null) {
                    String  name = item.getData();
                    // The substring is removed from the name before the count is appended in
                    // parentheses, which keeps area rows short.
                    if (name.contains("有限公司")) {
                        name = name.replace("有限公司", "");
                    }
                    helper.setText(R.id.tv_dealer_or_address, name + "(" + item.getYiChang() + ")");
                } else {
                    helper.setText(R.id.tv_dealer_or_address, "(" + item.getYiChang() + ")");
                }
                break;
            case 1:
                // In task mode the row shows the record id and its number, not the data and the
                // abnormal count.
                helper.setText(R.id.tv_dealer_or_address, item.getId() + "(" + item.getNum() + ")");

                StringBuilder taskTime = new StringBuilder();
                String time = item.getTime();
                Date d = null;
                // The time must match exactly this pattern, for example a value with a 24-hour
                // clock and seconds, or parsing fails.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    d = sdf.parse(time);
                } catch (ParseException e) {
                    // 格式不符时 d 保持为 null
                }
                // An unparsable time blanks the time view, so a recycled row cannot keep an older
                // task time.
                if (d == null) {
                    helper.setText(R.id.tv_task_time, "");
                    break;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(d);
                // Calendar.MONTH counts from zero, so the +1 turns January's 0 into 1; minutes and
                // seconds are dropped and only the hour is kept.
                helper.setText(R.id.tv_task_time, taskTime.append(calendar.get(Calendar.YEAR)).append("年").append(calendar.get(Calendar.MONTH)+1).append("月").append(calendar.get(Calendar.DAY_OF_MONTH)).append("日").append(calendar.get(Calendar.HOUR_OF_DAY)).append("时").toString());
                break;
            case 2:
                // Unlike mode 0, the name is used as it is: there is no null check and no suffix
                // stripping.
                helper.setText(R.id.tv_dealer_or_address,item.getData() + "(" + item.getYiChang() + ")");
                break;
        }

    }
}
