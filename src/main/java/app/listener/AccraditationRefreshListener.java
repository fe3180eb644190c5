package app.listener;

import android.widget.ListView;

import com.elromex.tspcarsupervise.activity.AccraditationTaskActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class AccraditationRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Reference to parent Activity to which this Listener is connected.
     */
    public final AccraditationTaskActivity activity;

    /**
     * Execute {@link AccraditationTaskActivity#onLoadMore()}.
     *
     * @param refreshView reference to refresh view.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.onLoadMore();
    }

    /**
     * Clear {@link AccraditationTaskActivity#items},
     * notify the list adapter,
     * and execute {@link AccraditationTaskActivity#onLoadMore()}.
     *
     * @param refreshView reference to refresh view.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is cleared and the adapter told before reloading, so the reload starts from an
        // empty list. A ListView whose data changes without notification can throw
        // IllegalStateException.
        activity.items.clear();
        activity.adapter.notifyDataSetChanged();
        activity.onLoadMore();
    }

    /**
     * Construct from the parent activity.
     *
     * @param a Activity to store in {@link #activity}.
     */
    public AccraditationRefreshListener(AccraditationTaskActivity a) {
        activity = a;
    }
}
