/*
 * Closes the store reporting list screen when its back control is tapped, returning to whatever
 * screen started it.
 */
package reporting;

import android.view.View;

import com.elromex.tspcarsupervise.ui.storeReporting.list.StoreReportingListActivity;

/**
 * 门店列表返回
 */
public class StoreReportingBackListener implements View.OnClickListener {
    public final StoreReportingListActivity activity;

    public StoreReportingBackListener(StoreReportingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
