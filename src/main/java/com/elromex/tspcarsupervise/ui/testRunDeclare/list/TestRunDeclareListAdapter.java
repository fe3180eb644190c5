package com.elromex.tspcarsupervise.ui.testRunDeclare.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;

import java.util.List;

/**
 * 试运行申报列表Adapter
 */
public class TestRunDeclareListAdapter extends BaseQuickAdapter<TestRunDeclareListBean, BaseViewHolder> {

    /**
     * The list passed in becomes the adapter's data; each row is inflated from
     * item_test_run_declare.
     */
    public TestRunDeclareListAdapter(List<TestRunDeclareListBean> lists) {
        super(R.layout.item_test_run_declare, lists);

    }

    @Override
    protected void convert(BaseViewHolder helper, TestRunDeclareListBean data) {

        // Every text and the result colour are set on each bind, because recycled item views keep
        // the values of the row they showed before.
        helper.setText(R.id.tvCno, data._$ChassisNo148)
                .setText(R.id.tvMoveType, data._$MoveType325)
                .setText(R.id.tvDivRet, data._$DivRet63)
                .setText(R.id.tvOrderNo, data._$OrdNo79)
                .setText(R.id.tv_contactPerson, data._$ReqName25)
                .setText(R.id.tv_contactPhone,data._$ReqPh208)//申请人电话
                .setText(R.id.tvStartDt, data._$StartDt241)
                .setText(R.id.tvEndDt, data._$EndDt169)
                .setTextColor(R.id.tvDivRet, data.getDivRetColor())
        ;
    }


}
