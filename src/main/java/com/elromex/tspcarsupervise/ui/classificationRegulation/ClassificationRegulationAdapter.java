/*
 * Binds one risk record to a list row. Each field is written to its own TextView, and most get a
 * Chinese label prefix. The chassis number gets a bold font, and the risk code badge is shown or
 * hidden and tinted by its value. The row layout gets an ItemClickListener that opens the details
 * screen for that record.
 */
package com.elromex.tspcarsupervise.ui.classificationRegulation;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.base.BaseApplication;
import com.elromex.tspcarsupervise.utils.StringUtils;

import java.util.List;

public class ClassificationRegulationAdapter extends BaseQuickAdapter<ClassificationRegulationEntity.ListDTO, BaseViewHolder> {

    public ClassificationRegulationAdapter(List<ClassificationRegulationEntity.ListDTO> data) {
        super(R.layout.item_classification_regulation, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ClassificationRegulationEntity.ListDTO dto) {
        // With Java string concatenation, a null field in a labelled text shows the label followed
        // by the literal "null". Unlabelled fields such as the chassis number are passed as they
        // are.
        holder.setText(R.id.tvCno, dto.chassisNo)
                .setText(R.id.chassisNoNew, "最新底盘号：" + dto.chassisNoNew)
                .setText(R.id.riskCode, dto.riskCode)
                .setText(R.id.gpsBarCode, "终端号：" + dto.gpsBarCode)
                .setText(R.id.locName, "库位名称：" + dto.locName)
                .setText(R.id.refitName, "电子栅栏名称：" + dto.refitName)
                .setText(R.id.riskType, "异常类型：" + dto.riskType)
                .setText(R.id.riskReason, "异常原因：" + dto.riskReason)
                .setText(R.id.dataAdvice, "处理建议：" + dto.dataAdvice)
                .setText(R.id.startDt, "异常发生日期：" + dto.startDt);
        TextView tvCno = (TextView) holder.getView(R.id.tvCno);
        AppCompatTextView riskCode = (AppCompatTextView) holder.getView(R.id.riskCode);

        // The font is looked up with the application context on every bind, not once per adapter.
        Typeface dinot_bold = ResourcesCompat.getFont(BaseApplication.app, R.font.dinot_bold);
        tvCno.setTypeface(dinot_bold);

        // Rows are recycled, so the badge's visibility is set explicitly in both branches.
        // Otherwise a row reused from an item with no risk code would stay hidden.
        if (StringUtils.isNotEmpty(dto.riskCode)) {
            // recycled views may have been hidden for an item without a risk code
            riskCode.setVisibility(View.VISIBLE);
            // Only the three exact string values pick a tint: red, an orange resource, or the
            // percent_text_color resource.
            if (dto.riskCode.equals("红码"))
                riskCode.setBackgroundTintList(ContextCompat.getColorStateList(holder.itemView.getContext(), R.color.red));
            else if (dto.riskCode.equals("黄码"))
                riskCode.setBackgroundTintList(ContextCompat.getColorStateList(holder.itemView.getContext(), R.color.search_state_info_text_orange));
            else if (dto.riskCode.equals("绿码"))
                riskCode.setBackgroundTintList(ContextCompat.getColorStateList(holder.itemView.getContext(), R.color.percent_text_color));
        } else {
            // The badge is removed from layout when StringUtils.isNotEmpty rejects the code, so it
            // takes no space.
            riskCode.setVisibility(View.GONE);
        }

        ((RelativeLayout) holder.getView(R.id.rl))
                .setOnClickListener(new ItemClickListener(this, dto, holder));
    }
}
