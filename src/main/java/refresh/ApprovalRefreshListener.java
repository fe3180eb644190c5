/*
 * Connects the pull-to-refresh layout of the mobile business approval list to the screen's
 * presenter.
 */
package refresh;

import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.activity.MobileBusinessApprovalListActivity;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.presenter.MobileBusinessApprovalPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Refresh and load-more both request the approval list; the request carries no page.
 */
public class ApprovalRefreshListener implements OnRefreshLoadMoreListener {
    public final MobileBusinessApprovalListActivity activity;

    public ApprovalRefreshListener(MobileBusinessApprovalListActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity's presenter must be a MobileBusinessApprovalPresenter, or the cast throws.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ((MobileBusinessApprovalPresenter) activity.presenter).getMobileBusinessApprovalList();
    }

    /**
     * Load-more fetches the same list as refresh, because the request has no page. The
     * refreshLayout argument is not read.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ((MobileBusinessApprovalPresenter) activity.presenter).getMobileBusinessApprovalList();
    }
}
