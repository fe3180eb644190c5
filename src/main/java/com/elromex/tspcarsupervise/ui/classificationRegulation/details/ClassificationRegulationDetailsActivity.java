/*
 * Shows one classification-regulation record read-only: initView sets the screen title, initData
 * copies each field of the ListDTO from the launching intent into its bound TextView and colours
 * the risk code, and the back arrow closes the screen. The TextView fields are filled by the
 * generated binding class, so they must be bound before initData writes to them.
 */
package com.elromex.tspcarsupervise.ui.classificationRegulation.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.classificationRegulation.ClassificationRegulationEntity;
import com.elromex.tspcarsupervise.utils.ColorUtils;
import com.elromex.tspcarsupervise.utils.StringUtils;

public class ClassificationRegulationDetailsActivity extends BasePresenterActivity {


    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.divName)
    public TextView divName;
    @BindView(R.id.divCode)
    public TextView divCode;
    @BindView(R.id.servedName)
    public TextView servedName;
    @BindView(R.id.servedCode)
    public TextView servedCode;
    @BindView(R.id.mateCode)
    public TextView mateCode;
    @BindView(R.id.orderNo)
    public TextView orderNo;
    @BindView(R.id.chassisNo)
    public TextView chassisNo;
    @BindView(R.id.chassisNoNew)
    public TextView chassisNoNew;
    @BindView(R.id.gpsBarCode)
    public TextView gpsBarCode;
    @BindView(R.id.vehicleAttr)
    public TextView vehicleAttr;
    @BindView(R.id.bxStatus)
    public TextView bxStatus;
    @BindView(R.id.locName)
    public TextView locName;
    @BindView(R.id.refitName)
    public TextView refitName;
    @BindView(R.id.gpsTime)
    public TextView gpsTime;
    @BindView(R.id.gpsLocation)
    public TextView gpsLocation;
    @BindView(R.id.riskCode)
    public TextView riskCode;
    @BindView(R.id.riskType)
    public TextView riskType;
    @BindView(R.id.riskReason)
    public TextView riskReason;
    @BindView(R.id.dataAdvice)
    public TextView dataAdvice;
    @BindView(R.id.startDt)
    public TextView startDt;
    @BindView(R.id.days)
    public TextView days;
    /**
     * The record being shown; unlike the fields around it, it is not bound to a view but read from
     * the intent in initData.
     */
    public ClassificationRegulationEntity.ListDTO listDto;
    @BindView(R.id.vComment)
    public TextView vComment;

    @Override
    public BasePresenter createPresenter() {
        return new ClassificationRegulationDetailsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_classification_regulation_details;
    }

    @Override
    public void initData() {
        // The launching intent must carry a ClassificationRegulationEntity.ListDTO as a
        // Serializable under the key "data"; every line below reads from it.
        listDto = (ClassificationRegulationEntity.ListDTO) getIntent().getSerializableExtra("data");
        // Only the chassis number gets a label prefix; chassisNoNew and the other fields are shown
        // as stored.
        chassisNo.setText("底盘号：" + listDto.chassisNo);
        divName.setText(listDto.divName);
        divCode.setText(listDto.divCode);
        servedName.setText(listDto.servedName);
        servedCode.setText(listDto.servedCode);
        mateCode.setText(listDto.mateCode);
        orderNo.setText(listDto.orderNo);
        chassisNoNew.setText(listDto.chassisNoNew);
        gpsBarCode.setText(listDto.gpsBarCode);
        vehicleAttr.setText(listDto.vehicleAttr);
        bxStatus.setText(listDto.bxStatus);
        locName.setText(listDto.locName);
        refitName.setText(listDto.refitName);
        gpsTime.setText(listDto.gpsTime);
        gpsLocation.setText(listDto.gpsLocation);
        riskCode.setText(listDto.riskCode);
        riskType.setText(listDto.riskType);
        riskReason.setText(listDto.riskReason);
        dataAdvice.setText(listDto.dataAdvice);
        startDt.setText(listDto.startDt);
        // Concatenating with an empty string turns days into a String, so the CharSequence
        // overload of setText is used whatever type days has.
        days.setText("" + listDto.days);
        vComment.setText(listDto.vComment);

        // The emptiness check comes first so equals is never called on a missing code. Each of the
        // three labels maps to one colour resource, and any other text keeps the colour set by the
        // layout.
        if (StringUtils.isNotEmpty(listDto.riskCode)) {
            if (listDto.riskCode.equals("红码")) {
                riskCode.setTextColor(ColorUtils.getColor(R.color.red));
            } else if (listDto.riskCode.equals("黄码")) {
                riskCode.setTextColor(ColorUtils.getColor(R.color.search_state_info_text_orange));
            } else if (listDto.riskCode.equals("绿码")) {
                riskCode.setTextColor(ColorUtils.getColor(R.color.percent_text_color));
            }
        }

    }

    @Override
    public void initView() {
        title.setText("实物异常风险预警");
    }


    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        // Only the back arrow is registered for this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
