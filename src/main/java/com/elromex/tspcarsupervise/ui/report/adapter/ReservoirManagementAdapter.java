/*
 * Binds each ReservoirManagementModelInfo to an item_reservoir_management row. It always shows
 * locAttribute and createTime, and replaces a missing name or address with the red placeholder
 * 待上报, while values that are present use the normal text color.
 */
package com.elromex.tspcarsupervise.ui.report.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.report.model.ReservoirManagementModelInfo;
import com.elromex.tspcarsupervise.utils.ColorUtils;
import com.elromex.tspcarsupervise.utils.EmptyUtils;

import java.util.List;

public class ReservoirManagementAdapter extends BaseQuickAdapter<ReservoirManagementModelInfo, BaseViewHolder> {

    public ReservoirManagementAdapter(List<ReservoirManagementModelInfo> data) {
        super(R.layout.item_reservoir_management, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReservoirManagementModelInfo item) {
        helper.setText(R.id.tv_type,"库区类型: " + item.locAttribute)
                .setText(R.id.tv_createTime,"时    间："+item.createTime);
        // Both branches set the color because RecyclerView reuses row views; without the reset, a
        // row once shown red would stay red for a later item that has a name.
        if (EmptyUtils.isEmpty(item.name)){
            helper.setText(R.id.tv_name,"待上报").setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.red));
        }else {
            helper.setText(R.id.tv_name,item.name).setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.text_color));
        }
        // The address shows only when both center and address are non-empty, so an empty center
        // replaces a present address with the placeholder.
        if (EmptyUtils.isEmpty(item.center) || EmptyUtils.isEmpty(item.address)){
            helper.setText(R.id.tv_address,"待上报").setTextColor(R.id.tv_address, ColorUtils.getColor(R.color.red));
        }else {
            helper.setText(R.id.tv_address,item.address).setTextColor(R.id.tv_address, ColorUtils.getColor(R.color.text_color));
        }
    }
}
