/*
 * An item tap on the store list puts the tapped entry under the key "data" in a bundle. It then
 * starts the details screen for a result with request code 17, so the list activity gets the
 * outcome through its activity-result callback.
 */
package app.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elromex.tspcarsupervise.ui.storeReporting.details.StoreReportingActivity;
import com.elromex.tspcarsupervise.ui.storeReporting.list.StoreReportingListActivity;

/**
 * Opens the tapped store of the store list; target must be a StoreReportingListActivity.
 */
public final class DispatchingListener implements BaseQuickAdapter.OnItemClickListener {
    // kind selects which callback role the target object plays
    public final int kind;
    /**
     * Cast to StoreReportingListActivity on each tap, whatever kind holds.
     */
    public final Object target;

    public DispatchingListener(Object owner, int number) {
        kind = number;
        target = owner;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        StoreReportingListActivity listActivity = (StoreReportingListActivity) target;
        Bundle bundle = new Bundle();
        // Position i indexes dataList directly, so the adapter must show dataList in the same
        // order; the entry must be Parcelable to go into the bundle.
        bundle.putParcelable("data", listActivity.dataList.get(i));
        Intent intent = new Intent();
        intent.setClass(listActivity, StoreReportingActivity.class);
        intent.putExtras(bundle);
        // The list activity must match request code 17 when the details screen returns.
        listActivity.startActivityForResult(intent, 17);
    }
}
