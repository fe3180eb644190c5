/*
 * Pull-to-refresh handler for the declare record list. Pulling up calls loadApplyList with the
 * current records kept. Pulling down clears the records and notifies the adapter before loading
 * again.
 */
package app.listener;

import android.widget.ListView;

import com.elromex.tspcarsupervise.activity.DeclareRecordActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class DeclareRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final DeclareRecordActivity activity;

    public DeclareRecordRefreshListener(DeclareRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadApplyList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.records.clear();
        // Notifying right after clearing lets the adapter see the empty list before the reload
        // starts.
        activity.recordAdapter.notifyDataSetChanged();
        activity.loadApplyList();
    }
}
