/*
 * Connects both pull gestures of the list to the activity's loadArrivedCars.
 */
package app.listener;

import android.widget.ListView;

import com.elromex.tspcarsupervise.activity.ArrivedCarActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ArrivedCarRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final ArrivedCarActivity activity;

    public ArrivedCarRefreshListener(ArrivedCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up keeps the current pageIndex, so loading continues from wherever pageIndex
        // points.
        activity.loadArrivedCars();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts from page 1 before the same load call.
        activity.pageIndex = 1;
        activity.loadArrivedCars();
    }
}
