/*
 * Connects both pull gestures of the expandable list to the activity's loadOfflineCars.
 */
package app.listener;

import android.widget.ExpandableListView;

import com.elromex.tspcarsupervise.activity.CarOffLineStateActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class CarOffLineStateRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView>{
    public final CarOffLineStateActivity activity;

    public CarOffLineStateRefreshListener(CarOffLineStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Pull-up keeps pageIndex, so the load continues from the page it currently names.
        activity.loadOfflineCars();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Pull-down sets pageIndex back to 1 first, so the list reloads from the first page.
        activity.pageIndex = 1;
        activity.loadOfflineCars();
    }
}
