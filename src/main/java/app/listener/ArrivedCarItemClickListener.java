/*
 * Opens the detail screen of a tapped arrived car by passing its underpan number under the key
 * "panNo".
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elromex.tspcarsupervise.activity.ArrivedCarActivity;
import com.elromex.tspcarsupervise.activity.ArrivedCarInfoActivity;

public class ArrivedCarItemClickListener implements AdapterView.OnItemClickListener {
    public final ArrivedCarActivity activity;

    public ArrivedCarItemClickListener(ArrivedCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted by one, so row 1 reads cars index 0; position 0 would index -1
        // and throw.
        activity.jumpToWithExtra(activity, ArrivedCarInfoActivity.class, "panNo", activity.cars.get(position - 1).getUnderpanNo());
    }
}
