/*
 * Routes the swipe-down refresh gesture of the check-task list to requestTasksByMode, the same
 * request that the batch check repeats after each success.
 */
package app.checktask.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elromex.tspcarsupervise.ui.checkTask.CheckTaskFragment;

public class CheckTaskRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final CheckTaskFragment fragment;

    public CheckTaskRefreshListener(CheckTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestTasksByMode();
    }
}
