/*
 * Serves both pull-to-refresh and load-more on the classification list screen. Each gesture calls
 * the presenter method that matches the activity's current pageIndex: area, task or dealer list.
 * The activity and its presenter are shared with the segment listener, which sets pageIndex.
 */
package app.garvorio;

import com.elromex.tspcarsupervise.ui.garvoRio.classificationList.GarvoRioClassificationListActivity;
import com.elromex.tspcarsupervise.ui.garvoRio.classificationList.GarvoRioClassificationListPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class RefreshLoadListener implements OnRefreshLoadMoreListener {
    public final GarvoRioClassificationListActivity activity;

    public RefreshLoadListener(GarvoRioClassificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more makes the same presenter call as refresh, and no page or offset is passed from
        // here. A pageIndex outside 0 to 2 makes no request.
        if (activity.pageIndex == 0) {
            ((GarvoRioClassificationListPresenter) activity.presenter).getAreaList();
        } else if (activity.pageIndex == 1) {
            ((GarvoRioClassificationListPresenter) activity.presenter).getTaskList();
        } else if (activity.pageIndex == 2) {
            ((GarvoRioClassificationListPresenter) activity.presenter).getDealerList();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refreshLayout argument is not used, so nothing here ends the refresh animation.
        if (activity.pageIndex == 0) {
            ((GarvoRioClassificationListPresenter) activity.presenter).getAreaList();
        } else if (activity.pageIndex == 1) {
            ((GarvoRioClassificationListPresenter) activity.presenter).getTaskList();
        } else if (activity.pageIndex == 2) {
            ((GarvoRioClassificationListPresenter) activity.presenter).getDealerList();
        }
    }
}
