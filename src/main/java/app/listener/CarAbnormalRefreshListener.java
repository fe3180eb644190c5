package app.listener;

import android.widget.ListView;

import com.elromex.tspcarsupervise.activity.CarAbnormalDataActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Listener for a
 * {@link PullToRefreshBase.OnRefreshListener2}.
 */
public class CarAbnormalRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Parent activity from which this is called.
     */
    public final CarAbnormalDataActivity activity;

    /**
     * Constructor broadly used to instantiate this listener.
     * @param a the {@link #activity} to be stored.
     */
    public CarAbnormalRefreshListener(CarAbnormalDataActivity a) {
        activity = a;
    }

    /**
     * Executes {@link CarAbnormalDataActivity#loadAbnormalData()}.
     * @param refreshView a PullToRefreshBase with which this listener is associated.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadAbnormalData();
    }

    /**
     * Executes {@link CarAbnormalDataActivity#loadAbnormalData()}.
     * Resets {@link CarAbnormalDataActivity#pageIndex} to 1.
     * @param refreshView a PullToRefreshBase with which this listener is associated.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The reset comes before the load, so any read of pageIndex inside it already sees 1.
        activity.pageIndex = 1;
        activity.loadAbnormalData();
    }
}
