/*
 * Reloads the dealer list on both pull gestures. A pull-down empties the items and redraws at
 * once, so the old rows disappear before the reload; a pull-up reloads while the current rows stay
 * visible.
 */
package app.listener2;

import android.widget.ListView;

import com.elromex.tspcarsupervise.fragment.AccraditationDealerFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class DealerRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final AccraditationDealerFragment fragment;

    public DealerRefreshListener(AccraditationDealerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadDealerList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.items.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.loadDealerList();
    }
}
