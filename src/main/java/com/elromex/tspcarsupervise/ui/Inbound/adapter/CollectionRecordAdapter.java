/*
 * Binds each in/out warehouse list entry to a row, putting fixed Chinese labels before the chassis
 * number, scan time, business status and the two bx fields. The bx time and bx status fall back to
 * the bare label when null.
 */
package com.elromex.tspcarsupervise.ui.Inbound.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.model.InOutWarehouseModel;

import java.util.List;

public class CollectionRecordAdapter extends BaseQuickAdapter<InOutWarehouseModel.InOutWarehouseListBean, BaseViewHolder> {
    public CollectionRecordAdapter(List<InOutWarehouseModel.InOutWarehouseListBean> inOutWarehouseListBeans) {
        super(R.layout.item_collection_or_outbound, inOutWarehouseListBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, InOutWarehouseModel.InOutWarehouseListBean inOutWarehouseListBean) {
        // These three values are joined to their labels without a null check, so a null value is
        // shown as the text "null".
        helper.setText(R.id.tv_chassis_no, "底盘号:" + inOutWarehouseListBean.cno).setText(R.id.tv_sweep_time, "扫描时间:" +
                inOutWarehouseListBean.scanTime).setText(R.id.tv_business_state, "车辆状态:" + inOutWarehouseListBean.businessStatus);
        // Joining null to a string gives "null", so a null bxTime shows only the label instead.
        if (inOutWarehouseListBean.bxTime == null) {
            helper.setText(R.id.tv_claudication_time,"跛行时间:");
        } else {
            helper.setText(R.id.tv_claudication_time,"跛行时间:"+inOutWarehouseListBean.bxTime);
        }
        if (inOutWarehouseListBean.bxStatus == null) {
            helper.setText(R.id.tv_claudication_state,"跛行状态:");
        } else {
            helper.setText(R.id.tv_claudication_state,"跛行状态:"+inOutWarehouseListBean.bxStatus);
        }
    }
}
