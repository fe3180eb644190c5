/*
 * Opens the offline-info screen for a dealer tapped in the activity's expandable list. The
 * province and dealer name are put on the activity's shared intent before starting it.
 */
package app.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.elromex.tspcarsupervise.activity.AllAgencyOfflineActivity;
import com.elromex.tspcarsupervise.activity.AllAgencyOfflineInfoActivity;

public class AgencyOfflineChildClickListener implements ExpandableListView.OnChildClickListener {

    public final AllAgencyOfflineActivity activity;

    public AgencyOfflineChildClickListener(AllAgencyOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView groupView, View childView, int groupPosition, int childPosition, long id) {
        // The activity's single intent is reused, so only the two extras set below are replaced on
        // each tap.
        activity.intent.setClass(activity, AllAgencyOfflineInfoActivity.class);
        activity.intent.putExtra("province", activity.groupTitles.get(groupPosition));
        // groupItems and groupTitles must stay aligned: groupPosition selects both the province
        // title and the child list holding the dealer.
        activity.intent.putExtra("dealer", activity.groupItems.get(groupPosition).get(childPosition).getAgencyName());
        activity.startActivity(activity.intent);
        // Returning true marks the click as handled.
        return true;
    }
}
