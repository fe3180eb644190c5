/*
 * Forwards each swipe-to-refresh gesture to the fragment's loadTaskList, which performs the
 * reload; the listener holds only the fragment.
 */
package app.listener2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elromex.tspcarsupervise.fragment.TaskListFragment;

public class TaskListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public TaskListRefreshListener(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    private final TaskListFragment fragment;

    @Override
    public void onRefresh() {
        fragment.loadTaskList();
    }
}
