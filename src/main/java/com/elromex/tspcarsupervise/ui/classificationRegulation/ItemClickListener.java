/*
 * Row click handler that opens the details screen for one record. It extends ClickDebounceListener
 * and puts its work in onMultiClick. The record goes into a Bundle as a Serializable extra under
 * "data", the same key the activity's item click listener uses.
 */
package com.elromex.tspcarsupervise.ui.classificationRegulation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.ui.classificationRegulation.details.ClassificationRegulationDetailsActivity;
import com.elromex.tspcarsupervise.utils.ClickDebounceListener;

public class ItemClickListener extends ClickDebounceListener {
    public final ClassificationRegulationEntity.ListDTO dto;
    public final BaseViewHolder holder;

    public ItemClickListener(ClassificationRegulationAdapter adapter, ClassificationRegulationEntity.ListDTO dto, BaseViewHolder holder) {
        this.dto = dto;
        this.holder = holder;
    }

    @Override
    public void onMultiClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dto);
        Intent intent = new Intent();
        // The context comes from the row's own view, so the listener needs no direct reference to
        // the activity.
        intent.setClass(holder.itemView.getContext(), ClassificationRegulationDetailsActivity.class);
        intent.putExtras(bundle);
        holder.itemView.getContext().startActivity(intent);
    }
}
