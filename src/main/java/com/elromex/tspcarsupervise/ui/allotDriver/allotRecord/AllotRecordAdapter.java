/*
 * Binds each allotment record to a row showing vehicle, driver, contact, route and times. Status 1
 * reads as finished in one colour, and every other status reads as unfinished in red.
 */
package com.elromex.tspcarsupervise.ui.allotDriver.allotRecord;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.utils.ColorUtils;

import java.util.List;

public class AllotRecordAdapter extends BaseQuickAdapter<AllotRecordInfo, BaseViewHolder> {
    public AllotRecordAdapter(List<AllotRecordInfo> driverInfos) {
        super(R.layout.item_allot_record, driverInfos);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllotRecordInfo data) {
        helper.setText(R.id.tv_cno, data.vehicleCno).
                setText(R.id.tv_true_name, data.driverName)
                .setText(R.id.tv_state, (data.status == 1 ? "已完成" : "未完成"))
                .setText(R.id.tv_contactPerson, data.contactPerson)
                .setText(R.id.tv_contactPhone, data.contactPhone)
                .setText(R.id.tv_pathDesc, data.pathDesc)
                .setText(R.id.tv_createTime, data.createTime)
                .setText(R.id.tv_finishTime, data.finishTime + "")
                .setTextColor(R.id.tv_state, ColorUtils.getColor(data.status == 1 ? R.color.percent_text_color : R.color.red));
    }
}
