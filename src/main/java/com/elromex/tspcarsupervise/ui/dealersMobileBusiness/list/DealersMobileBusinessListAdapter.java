/*
 * Binds each ListBean into an item_dealers_mobile_business row, showing its chassis-number and
 * submit-time labels and a pass or fail status label whose colour follows the same status check.
 */
package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.ListBean;
import com.elromex.tspcarsupervise.utils.ColorUtils;

import java.util.List;

public class DealersMobileBusinessListAdapter extends BaseQuickAdapter <ListBean,BaseViewHolder>  {

    public DealersMobileBusinessListAdapter(List<ListBean> listBeans) {
        super(R.layout.item_dealers_mobile_business, listBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListBean listBean) {

        // Only status 1 counts as passed and uses text_color; every other value, including 0 or
        // unknown codes, shows the not-passed label in red.
        helper.setText(R.id.tv_cno,"底盘号:"+listBean.cno)
                .setText(R.id.tv_submit_time,"提交时间:"+listBean.submitTime)
                .setText(R.id.tv_status,listBean.status==1?"通过":"未通过")
                .setTextColor(R.id.tv_status,ColorUtils.getColor(listBean.status==1?R.color.text_color:R.color.red));

    }
}
