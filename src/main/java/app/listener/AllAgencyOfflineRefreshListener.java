/*
 * Connects both pull gestures of the list to the activity's loadCarList.
 */
package app.listener;

import android.widget.ListView;

import com.elromex.tspcarsupervise.activity.AllAgencyOfflineInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class AllAgencyOfflineRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

    public final AllAgencyOfflineInfoActivity activity;

    public AllAgencyOfflineRefreshListener(AllAgencyOfflineInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up leaves pageIndex as the last load left it, so loadCarList fetches whatever page
        // it now names.
        activity.loadCarList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down resets pageIndex to 1 before loading, so the load starts again from the first
        // page.
        activity.pageIndex = 1;
        activity.loadCarList();
    }
}
