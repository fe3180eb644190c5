/*
 * Shows one test-run move record read-only. initData unpacks the bean passed in the launching
 * Intent and copies each of its fields into a matching TitleContentView. The review result is also
 * coloured by its status. The presenter created here adds no behaviour of its own. The back, title
 * and right views are bound so the shared header can be filled in.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.details;

import android.widget.ImageView;
import android.widget.TextView;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

import butterknife.BindView;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.testRunDeclare.list.TestRunDeclareListBean;
import com.elromex.tspcarsupervise.view.TitleContentView;

/**
 * 试车申报详情
 */
public class TestRunDeclareDetailsActivity extends BasePresenterActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.viewOrderNo)
    TitleContentView viewOrderNo;
    @BindView(R.id.viewChassisNo)
    TitleContentView viewChassisNo;
    @BindView(R.id.viewDlrCode)
    TitleContentView viewDlrCode;
    @BindView(R.id.viewDlrName)
    TitleContentView viewDlrName;
    @BindView(R.id.viewDivName)
    TitleContentView viewDivName;
    @BindView(R.id.viewOrderDate)
    TitleContentView viewOrderDate;
    @BindView(R.id.viewMoveType)
    TitleContentView viewMoveType;
    @BindView(R.id.viewCarStatus)
    TitleContentView viewCarStatus;
    @BindView(R.id.viewStartDt)
    TitleContentView viewStartDt;
    @BindView(R.id.viewEndDt)
    TitleContentView viewEndDt;
    @BindView(R.id.viewActualEndDt)
    TitleContentView viewActualEndDt;
    @BindView(R.id.viewReqName)
    TitleContentView viewReqName;
    @BindView(R.id.viewReqPh)
    TitleContentView viewReqPh;
    @BindView(R.id.viewCarModel)
    TitleContentView viewCarModel;
    @BindView(R.id.viewDivRet)
    TitleContentView viewDivRet;
    /**
     * Record shown on this screen, set in initData from the Intent extra.
     */
    private TestRunDeclareListBean declareBean;

    @Override
    public BasePresenter createPresenter() {
        return new TestRunDeclareDetailsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_test_run_declare_details;
    }

    @Override
    public void initData() {
        // Requires the launching Intent to carry extras holding a TestRunDeclareListBean under the
        // key "data". With no extras, getExtras() returns null and this line throws. A different
        // type stored under that key fails the cast.
        declareBean = (TestRunDeclareListBean) getIntent().getExtras().getSerializable("data");

        viewOrderNo.setContent(declareBean.ordNo);
        viewChassisNo.setContent(declareBean.chassisNo);
        viewDlrCode.setContent(declareBean.dlrCode);
        viewDlrName.setContent(declareBean.dlrName);
        viewDivName.setContent(declareBean.divName);
        viewOrderDate.setContent(declareBean.orderDate);
        viewMoveType.setContent(declareBean.moveType);
        viewCarStatus.setContent(declareBean.carStatus);
        viewStartDt.setContent(declareBean.startDt);
        viewEndDt.setContent(declareBean.endDt);
        viewActualEndDt.setContent(declareBean.actualEndDt);
        viewReqName.setContent(declareBean.reqName);
        viewReqPh.setContent(declareBean.reqPh);
        viewCarModel.setContent(declareBean.carModel);
        viewDivRet.setContent(declareBean.divRet);
        // The colour comes from the bean's status text, so an empty or unknown status shows in
        // black while, for example, "驳回" shows in pink.
        viewDivRet.setContentColor(declareBean.getDivRetColor());
    }

    @Override
    public void initView() {
        title.setText("试车移动详情");
    }
}
