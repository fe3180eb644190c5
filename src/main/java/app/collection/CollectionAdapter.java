/*
 * Binds one in/out warehouse record to each row of the item_collection_or_outbound layout, writing
 * the chassis number, scan time, vehicle status and the two claudication fields as labelled text.
 */
package app.collection;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;

import java.util.List;

import app.model2.InOutWarehouseResponse;

public class CollectionAdapter extends BaseQuickAdapter<InOutWarehouseResponse.InOutWarehouseItem, BaseViewHolder> {
    public CollectionAdapter(List<InOutWarehouseResponse.InOutWarehouseItem> data) {
        super(R.layout.item_collection_or_outbound, data);

    }

    @Override
    public void convert(BaseViewHolder helper, InOutWarehouseResponse.InOutWarehouseItem item) {
        helper.setText(R.id.tv_chassis_no, "底盘号:"+item.cno)
                .setText(R.id.tv_sweep_time, "扫描时间:"+item.scanTime)
                .setText(R.id.tv_business_state, "车辆状态:"+item.businessStatus);
        // When the time or status is null, only the label is shown, so the row never shows the
        // "null" that string concatenation would add.
        if (item.bxTime == null) {
            helper.setText(R.id.tv_claudication_time, "跛行时间:");
        } else {
            helper.setText(R.id.tv_claudication_time,"跛行时间:"+ item.bxTime);
        }
        if (item.bxStatus == null) {
            helper.setText(R.id.tv_claudication_state, "跛行状态:");
        } else {
            helper.setText(R.id.tv_claudication_state, "跛行状态:"+item.bxStatus);
        }

    }
}
