/*
 * Both pull directions on the site list call loadStatistics, and SiteDataObserver decides whether
 * the items get replaced.
 */
package app.listener2;

import android.widget.ListView;

import com.elromex.tspcarsupervise.fragment.SiteFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class SitePullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final SiteFragment siteFragment;

    public SitePullRefreshListener(SiteFragment siteFragment) {
        this.siteFragment = siteFragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up reloads the same statistics as pull-down, with no paging.
        siteFragment.loadStatistics();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        siteFragment.loadStatistics();
    }

}
