/*
 * Connects the pull-to-refresh gestures on the offline list to the activity's one loader,
 * onLoadMore. The two directions differ only in whether pageIndex is reset first.
 */
package app.listener;

import android.widget.ExpandableListView;

import com.elromex.tspcarsupervise.activity.AllAgencyOfflineActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class AgencyOfflinePullListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {

    public final AllAgencyOfflineActivity activity;

    public AgencyOfflinePullListener(AllAgencyOfflineActivity activity) {
        this.activity = activity;
    }

    // Reloads from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // The reset must come before onLoadMore so that the load begins from page 1 and not from
        // the page reached earlier.
        activity.pageIndex = 1;
        activity.onLoadMore();
    }

    // Loads the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        activity.onLoadMore();
    }
}
