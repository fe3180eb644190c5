/*
 * Both pull directions on the task list reload only the current tab, through
 * TaskFragment.reloadCurrentTab.
 */
package app.listener2;

import android.widget.ListView;

import com.elromex.tspcarsupervise.fragment.TaskFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class TaskPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final TaskFragment taskFragment;

    public TaskPullRefreshListener(TaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up is treated the same as pull-down, and no further page is loaded.
        taskFragment.reloadCurrentTab();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        taskFragment.reloadCurrentTab();
    }
}
