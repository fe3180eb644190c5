/*
 * Binds each AllotRecordInfo into an item_driver_task row: vehicle number, contact person and
 * phone, route description, creation and finish times, and a completion label.
 */
package com.elromex.tspcarsupervise.ui.driverTask.driverTask;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.allotDriver.allotRecord.AllotRecordInfo;
import com.elromex.tspcarsupervise.utils.ColorUtils;

import java.util.List;

public class DriverTaskAdapter extends BaseQuickAdapter <AllotRecordInfo,BaseViewHolder>  {

    public DriverTaskAdapter(List<AllotRecordInfo> driverInfos) {
        super(R.layout.item_driver_task, driverInfos);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllotRecordInfo data) {

        // Status 1 shows the finished label in percent_text_color, and every other value shows the
        // unfinished label in red. Concatenating with an empty string turns finishTime into text
        // whatever its type, and a null prints as null.
        helper.setText(R.id.tv_cno,data.vehicleCno)
                .setText(R.id.tv_state,data.status==1?"已完成":"未完成")
                .setText(R.id.tv_contactPerson,data.contactPerson)
                .setText(R.id.tv_contactPhone,data.contactPhone)
                .setText(R.id.tv_pathDesc,data.pathDesc)
                .setText(R.id.tv_createTime,data.createTime)
                .setText(R.id.tv_finishTime,""+data.finishTime)
                .setTextColor(R.id.tv_state,ColorUtils.getColor(data.status==1?R.color.percent_text_color:R.color.red));

    }
}
