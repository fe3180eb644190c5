/*
 * Lists items that are each a list of strings, showing only the second entry of each in
 * tv_dealer_name.
 */
package com.elromex.tspcarsupervise.ui.report.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;

import java.util.List;

public class GetDealerAdapter extends BaseQuickAdapter<List<String>, BaseViewHolder> {

    public GetDealerAdapter(List<List<String>> data) {
        super(R.layout.item_dealer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<String> item) {
        // Index 1 is read, so every item needs at least two entries; a shorter list throws
        // IndexOutOfBoundsException.
        helper.setText(R.id.tv_dealer_name, item.get(1));
    }
}
