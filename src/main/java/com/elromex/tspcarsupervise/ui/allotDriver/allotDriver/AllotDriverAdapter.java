/*
 * Binds each driver to a list row showing name, licence type, phone and a coloured status label
 * picked from the driver status code. Each row's choose button is registered as a child-click
 * target. When the adapter is built with a driver id, the row whose id matches hides its choose
 * button, and every other row keeps it visible.
 */
package com.elromex.tspcarsupervise.ui.allotDriver.allotDriver;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.driverManagement.list.DriverInfo;
import com.elromex.tspcarsupervise.utils.ColorUtils;

import java.util.List;

public class AllotDriverAdapter extends BaseQuickAdapter<DriverInfo, BaseViewHolder> {

    /**
     * -1 marks no driver, so with the one-argument constructor every row shows the choose button.
     */
    private int driverId =-1;

    public AllotDriverAdapter(List<DriverInfo> driverInfos) {
        super(R.layout.item_allot_driver, driverInfos);
    }

    public AllotDriverAdapter(List<DriverInfo> driverInfos,int driverId) {
        super(R.layout.item_allot_driver, driverInfos);
        this.driverId = driverId;
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverInfo data) {
        // The status colour set here is replaced by the branches below for codes 0 to 3, so it
        // only remains for other codes.
        helper.setText(R.id.tv_true_name, data.trueName).
                setText(R.id.tv_drivingLicenseType, data.drivingLicenseType)
                .setText(R.id.tv_phone, data.phone)
                .setTextColor(R.id.tv_driver_status,
                        (data.driverStatus == 0 ? ColorUtils.getColor(R.color.red) : ColorUtils.getColor(R.color.percent_text_color)));

        // Only codes 0 to 3 set status text; any other code sets none here.
        if (data.driverStatus == 0){
            helper.setText(R.id.tv_driver_status, "空闲").setTextColor(R.id.tv_driver_status, ColorUtils.getColor(R.color.percent_text_color));
        } else if (data.driverStatus == 1){
            helper.setText(R.id.tv_driver_status, "待发运").setTextColor(R.id.tv_driver_status, ColorUtils.getColor(R.color.percent_text_color_default));
        } else if (data.driverStatus == 2){
            helper.setText(R.id.tv_driver_status, "在途").setTextColor(R.id.tv_driver_status, ColorUtils.getColor(R.color.red));
        } else if (data.driverStatus == 3){
            helper.setText(R.id.tv_driver_status, "返程").setTextColor(R.id.tv_driver_status, ColorUtils.getColor(R.color.text_color));
        }

        TextView tvChoose = helper.getView(R.id.tv_choose);
        // Without this registration, taps on the choose button do not reach the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.tv_choose);
        // INVISIBLE keeps the button's space, and the else branch restores visibility on reused
        // rows.
        if(driverId!=-1&&driverId==data.id){
            tvChoose.setVisibility(View.INVISIBLE);
        } else {
            tvChoose.setVisibility(View.VISIBLE);
        }
    }

}
