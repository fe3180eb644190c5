/*
 * Opens a detail or video screen for a tapped task row, chosen by the row item's type, and sends
 * that item's chassis number, keys and the activity's source values to the new screen. It writes
 * all of these into the activity's one reused intent.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elromex.tspcarsupervise.activity.AccraditationDetailsActivity;
import com.elromex.tspcarsupervise.activity.AccraditationTaskActivity;
import com.elromex.tspcarsupervise.activity.AccraditationVideoActivity;

public class AccraditationItemClickListener implements AdapterView.OnItemClickListener {
    public final AccraditationTaskActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
        // the list has a header row, so positions are shifted by one
        int i = index - 1;
        // Type 0 goes to the details screen and type 1 to the video screen. Any other type returns
        // early, so no selection is stored and nothing is launched.
        if (activity.items.get(i).getType() == 0) {
            // The shifted index is stored on the activity only when a screen is about to be
            // launched.
            activity.selectedIndex = i;
            activity.intent.setClass(activity, AccraditationDetailsActivity.class);
        } else if (activity.items.get(i).getType() != 1) {
            return;
        } else {
            activity.selectedIndex = i;
            activity.intent.setClass(activity, AccraditationVideoActivity.class);
        }
        // The extras overwrite, key by key, whatever an earlier click put into the same shared
        // intent.
        activity.intent.putExtra("ChassisNo", activity.items.get(i).getCno());
        activity.intent.putExtra("pk_Id", activity.items.get(i).getPk_Id());
        activity.intent.putExtra("taskId", activity.items.get(i).getTaskId());
        activity.intent.putExtra("source_type", activity.sourceType);
        activity.intent.putExtra("source", activity.source);
        // The screen is started for a result with request code 0, so the result comes back to the
        // task activity.
        activity.startActivityForResult(activity.intent, 0);
    }
    public AccraditationItemClickListener(AccraditationTaskActivity a) {
        activity = a;
    }

}
