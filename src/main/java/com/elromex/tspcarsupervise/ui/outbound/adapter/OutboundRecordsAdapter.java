/*
 * Fills each item_collection_or_outbound row from an InOutWarehouseListBean with the chassis
 * number, scan time and vehicle status behind fixed labels. It then sets bxTime and bxStatus, each
 * of which shows its label alone when the value is null.
 */
package com.elromex.tspcarsupervise.ui.outbound.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.model.InOutWarehouseModel;

import java.util.List;

public class OutboundRecordsAdapter extends BaseQuickAdapter<InOutWarehouseModel.InOutWarehouseListBean, BaseViewHolder> {

    public OutboundRecordsAdapter(List<InOutWarehouseModel.InOutWarehouseListBean> data) {
        super(R.layout.item_collection_or_outbound, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InOutWarehouseModel.InOutWarehouseListBean item) {
        helper.setText(R.id.tv_chassis_no,"底盘号:"+item.cno)
                .setText(R.id.tv_sweep_time,"扫描时间:"+item.scanTime)
                .setText(R.id.tv_business_state,"车辆状态:"+item.businessStatus);

        // The null branch shows only the label, because concatenating null would print the word
        // "null" after it; an empty string still takes the else branch and also leaves the label
        // alone.
        if(item.bxTime == null){
            helper.setText(R.id.tv_claudication_time,"跛行时间:");
        } else {
            helper.setText(R.id.tv_claudication_time,"跛行时间:"+item.bxTime);
        }

        if(item.bxStatus == null){
            helper.setText(R.id.tv_claudication_state,"跛行状态:");
        } else {
            helper.setText(R.id.tv_claudication_state,"跛行状态:"+item.bxStatus);
        }
    }
}
