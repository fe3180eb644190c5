/*
 * Forwards each swipe-to-refresh gesture to the fragment's loadTasks, which does the actual
 * reload; the listener holds nothing but the fragment.
 */
package app.listener2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elromex.tspcarsupervise.fragment.SiteAbnormalFragment;

public class SiteAbnormalRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public SiteAbnormalRefreshListener(SiteAbnormalFragment fragment) {
        this.fragment = fragment;
    }

    private final SiteAbnormalFragment fragment;

    @Override
    public void onRefresh() {
        fragment.loadTasks();
    }
}
