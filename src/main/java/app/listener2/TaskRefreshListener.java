/*
 * Reloads the task list on either pull gesture. A pull-down empties the items and redraws first,
 * so the list is blank until new data arrives; a pull-up reloads while the current rows stay
 * visible.
 */
package app.listener2;

import android.widget.ListView;

import com.elromex.tspcarsupervise.fragment.AccraditationTaskFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class TaskRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final AccraditationTaskFragment fragment;

    public TaskRefreshListener(AccraditationTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadTaskList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.items.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.loadTaskList();
    }
}
