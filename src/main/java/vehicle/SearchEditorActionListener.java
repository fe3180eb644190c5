/*
 * Maps the soft keyboard's search action on the vehicle allotment screen to that screen's
 * chassis-number search.
 */
package vehicle;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elromex.tspcarsupervise.ui.allotDriver.allotVehicle.AllotVehicleActivity;

/**
 * The keyboard's search key runs the screen's chassis-number search; other actions fall through.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final AllotVehicleActivity activity;

    public SearchEditorActionListener(AllotVehicleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the search action so the editor skips its own handling; any
        // other action returns false and keeps the default.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.searchByChassisNo();
            return true;
        }
        return false;
    }
}
