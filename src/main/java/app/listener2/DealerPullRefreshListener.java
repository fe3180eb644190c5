/*
 * Handles pull gestures on the dealer list by calling loadDealers.
 */
package app.listener2;

import android.widget.ListView;

import com.elromex.tspcarsupervise.fragment.DealerFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class DealerPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final DealerFragment dealerFragment;

    public DealerPullRefreshListener(DealerFragment dealerFragment) {
        this.dealerFragment = dealerFragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up keeps the current dealers and calls loadDealers without clearing them.
        dealerFragment.loadDealers();
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down empties the list and redraws it before reloading, so stale rows go away at
        // once.
        dealerFragment.dealers.clear();
        dealerFragment.adapter.notifyDataSetChanged();
        dealerFragment.loadDealers();
    }
}
