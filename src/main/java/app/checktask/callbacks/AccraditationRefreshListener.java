/*
 * Routes the two pull gestures of the accreditation list to the fragment. Both directions end in
 * requestCheckTaskList, but only pulling down empties taskList and redraws first.
 */
package app.checktask.callbacks;

import android.widget.ListView;

import com.elromex.tspcarsupervise.ui.checkTask.AccraditationCheckFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class AccraditationRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final AccraditationCheckFragment fragment;

    public AccraditationRefreshListener(AccraditationCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up keeps the rows already shown, because nothing is cleared before the request.
        fragment.requestCheckTaskList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The pull-down refresh empties the list and redraws before requesting, so old rows disappear at once.
        fragment.taskList.clear();
        fragment.accreditationAdapter.notifyDataSetChanged();
        fragment.requestCheckTaskList();
    }
}
