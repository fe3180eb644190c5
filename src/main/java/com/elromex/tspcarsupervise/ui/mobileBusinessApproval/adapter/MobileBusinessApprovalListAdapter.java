/*
 * Binds each ListBean to an item_mobile_business_approval_list row, showing dlrName, then cno and
 * submitTime behind fixed labels; the library calls convert once per row it binds.
 */
package com.elromex.tspcarsupervise.ui.mobileBusinessApproval.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.ListBean;

import java.util.List;

public class MobileBusinessApprovalListAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {
    public MobileBusinessApprovalListAdapter(List<ListBean> data) {
        super(R.layout.item_mobile_business_approval_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListBean item) {
        // String concatenation turns a null cno or submitTime into the text "null" after its
        // label, while dlrName is set as is.
        helper.setText(R.id.tv_dlr_name,item.dlrName)
                .setText(R.id.tv_cno,"底盘号："+item.cno)
                .setText(R.id.tv_submit_time,"提交时间："+item.submitTime);
    }
}
