/*
 * Opens the detail screen of a tapped car by passing its underpan number under the key "panNo".
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elromex.tspcarsupervise.activity.AllAgencyOfflineInfoActivity;
import com.elromex.tspcarsupervise.activity.ArrivedCarInfoActivity;

public class AllAgencyOfflineItemClickListener implements AdapterView.OnItemClickListener {
    public final AllAgencyOfflineInfoActivity activity;

    public AllAgencyOfflineItemClickListener(AllAgencyOfflineInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is shifted down by one before indexing items, so row 1 maps to items
        // index 0; a tap on position 0 would index -1 and throw.
        activity.jumpToWithExtra(activity, ArrivedCarInfoActivity.class, "panNo", activity.items.get(position - 1).getUnderpanNo());
    }
}
