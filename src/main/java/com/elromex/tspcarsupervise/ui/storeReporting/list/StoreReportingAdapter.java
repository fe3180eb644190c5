/*
 * Binds each store row of the reporting list: every item is cast to StoreReportingBean.ListDTO,
 * and its name, storage name and address fill three labels in item_store_reporting, with a fourth
 * label for the report status.
 */
package com.elromex.tspcarsupervise.ui.storeReporting.list;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.utils.ColorUtils;

import java.util.List;

public class StoreReportingAdapter extends BaseQuickAdapter {
    public StoreReportingAdapter(List data) {
        super(R.layout.item_store_reporting, data);
    }

    @Override
    public void convert( BaseViewHolder helper, Object object) {
        StoreReportingBean.ListDTO item = (StoreReportingBean.ListDTO) object;
        helper.setText(R.id.tvName,"门店名称："+item.name)
                .setText(R.id.tvStorageName,"库位名称："+item.storageName)
                .setText(R.id.tvAddress,"门店位置："+item.address);
        TextView tvIsReport = helper.getView(R.id.tvIsReport);
        tvIsReport.setText(item.getIsReport());
        // The status text comes from getIsReport, so any flag other than "1" shows the unreported
        // label in carmine pink; reported rows use the normal text colour.
        tvIsReport.setTextColor(ColorUtils.getColor(item.getIsReport().equals("未上报")?R.color.carmine_pink:R.color.text_color));
    }
}
