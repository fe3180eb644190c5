/*
 * Binds each TestRunDeclareListBean to one row of the item_test_run_declare layout. It fills eight
 * text views from the bean's fields and colours the divRet text using the bean's own
 * getDivRetColor.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;

import java.util.List;

/**
 * 试运行申报列表Adapter
 */
public class TestRunDeclareListAdapter extends BaseQuickAdapter<TestRunDeclareListBean, BaseViewHolder> {

    public TestRunDeclareListAdapter(List<TestRunDeclareListBean> lists) {
        // The layout id tells the base adapter which row to inflate, and the list passed in
        // becomes the adapter's data set.
        super(R.layout.item_test_run_declare, lists);

    }

    @Override
    protected void convert(BaseViewHolder helper, TestRunDeclareListBean data) {

        // tvDivRet takes both its text and its colour from the bean, so the one divRet value
        // drives both.
        helper.setText(R.id.tvCno, data.chassisNo)
                .setText(R.id.tvMoveType, data.moveType)
                .setText(R.id.tvDivRet, data.divRet)
                .setText(R.id.tvOrderNo, data.ordNo)
                .setText(R.id.tv_contactPerson, data.reqName)
                .setText(R.id.tv_contactPhone,data.reqPh)//申请人电话
                .setText(R.id.tvStartDt, data.startDt)
                .setText(R.id.tvEndDt, data.endDt)
                .setTextColor(R.id.tvDivRet, data.getDivRetColor())
        ;
    }


}
