package app.checktask.callbacks;

import android.widget.ListView;

import com.elromex.tspcarsupervise.ui.checkTask.AccraditationCheckFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class AccraditationRefreshListener implements PullToRefreshBase.f_2<ListView> {

    public final AccraditationCheckFragment fragment;

    public AccraditationRefreshListener(AccraditationCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        fragment.requestCheckTaskList();
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        // Method b empties the list and redraws before requesting, so old rows disappear at once.
        fragment.taskList.clear();
        fragment.accreditationAdapter.notifyDataSetChanged();
        fragment.requestCheckTaskList();
    }
}
