/*
 * Reloads the task detail on a swipe-down. Unlike the pull-down handlers of the dealer and task
 * lists, it leaves the current rows in place during the reload.
 */
package app.listener2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elromex.tspcarsupervise.fragment.SiteCustomizationFragment;

public class SiteRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final SiteCustomizationFragment fragment;

    public SiteRefreshListener(SiteCustomizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadTaskDetail();
    }
}
