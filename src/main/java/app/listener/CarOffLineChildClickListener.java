package app.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.elromex.tspcarsupervise.activity.ArrivedCarInfoActivity;
import com.elromex.tspcarsupervise.activity.CarOffLineStateActivity;

public class CarOffLineChildClickListener implements ExpandableListView.OnChildClickListener {
    /**
     * Reference to parent Activity.
     */
    public final CarOffLineStateActivity activity;

    /**
     * Constructor.
     * @param a parent Activity.
     */
    public CarOffLineChildClickListener(CarOffLineStateActivity a) {
        activity           = a;
    }

    /**
     * Launches {@link ArrivedCarInfoActivity} for whichever vehicle
     * was clicked.
     * @param parent the expandable list view where the click occurred
     * @param v             the item that was clicked
     * @param groupPosition the position of the group that contains the item that was clicked
     * @param childPosition the position of the item within the group that was clicked
     * @param id            the ID of the child that was clicked
     * @return true if the click was handled
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Both positions index carGroups directly, so it must follow the adapter's group and child
        // order. The underpan number travels as the panNo extra.
        activity.jumpToWithExtra(activity, ArrivedCarInfoActivity.class, "panNo", activity.carGroups.get(groupPosition).get(childPosition).getUnderpanNo());
        // Returning true consumes the click.
        return true;
    }
}
