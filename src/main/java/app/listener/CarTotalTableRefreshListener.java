/*
 * Connects the list's pull gestures to the activity's onLoadMore. A pull-down resets the state
 * first.
 */
package app.listener;

import android.widget.ListView;

import com.elromex.tspcarsupervise.activity.CarTotalTableActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class CarTotalTableRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>  {

    public final CarTotalTableActivity activity;

    public CarTotalTableRefreshListener(CarTotalTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up keeps pageIndex and the current items, and loads the page that pageIndex names.
        activity.onLoadMore();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 1;
        // Items are cleared and the adapter notified before loading, so the list shows empty until
        // the first page arrives.
        activity.items.clear();
        activity.adapter.notifyDataSetChanged();
        activity.onLoadMore();
    }
}
