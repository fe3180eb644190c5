/*
 * Switches the classification screen between its three tabs: area, task and dealer. For the chosen
 * index it records pageIndex, empties the shared list, sets the adapter mode, shows a loading
 * dialog and asks the presenter for that tab's data. The refresh listener later reads pageIndex to
 * reload the same tab.
 */
package app.garvorio;

import com.elromex.tspcarsupervise.ui.garvoRio.classificationList.GarvoRioClassificationListActivity;
import com.elromex.tspcarsupervise.ui.garvoRio.classificationList.GarvoRioClassificationListPresenter;
import com.elromex.tspcarsupervise.view.SegmentControl;

public class SegmentClickListener implements SegmentControl.OnSegmentControlClickListener {
    public final GarvoRioClassificationListActivity activity;
    public SegmentClickListener(GarvoRioClassificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSegmentControlClick(int index) {
        // Every case runs the same steps in the same order. An index other than 0 to 2 changes
        // nothing.
        switch (index) {
            case 0:
                activity.pageIndex = 0;
                // The list is cleared and the adapter notified before the request starts, so rows
                // from the previous tab are not shown while the new list loads.
                activity.taskList.clear();
                activity.adapter.notifyDataSetChanged();
                // The mode must match pageIndex, or new records would be bound with the wrong
                // format.
                activity.adapter.mode = 0;
                activity.showMessageDialog("正在加载请稍后");
                ((GarvoRioClassificationListPresenter)activity.presenter).getAreaList();
                break;
            case 1:
                activity.pageIndex = 1;
                activity.taskList.clear();
                activity.adapter.notifyDataSetChanged();
                activity.adapter.mode = 1;
                activity.showMessageDialog("正在加载请稍后");
                ((GarvoRioClassificationListPresenter)activity.presenter).getTaskList();
                break;
            case 2:
                activity.pageIndex = 2;
                activity.taskList.clear();
                activity.adapter.notifyDataSetChanged();
                activity.adapter.mode = 2;
                activity.showMessageDialog("正在加载请稍后");
                ((GarvoRioClassificationListPresenter)activity.presenter).getDealerList();
                break;
        }

    }
}
