/*
 * Handles editor actions on the agency search field. For a search or unspecified action it hides
 * the soft keyboard and then runs the activity's agency filter.
 */
package app.listener;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elromex.tspcarsupervise.activity.AllAgencyOfflineActivity;

public class AgencySearchEditorListener implements TextView.OnEditorActionListener {
    public final AllAgencyOfflineActivity activity;

    public AgencySearchEditorListener(AllAgencyOfflineActivity a) {
        activity = a;
    }

    @Override
    public boolean onEditorAction(TextView v, int id, KeyEvent event) {
        // Search and unspecified action ids are handled the same way. Any other id falls through
        // to return false, leaving that action unhandled.
        switch (id) {
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_UNSPECIFIED:
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the input method manager reports it is active.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                }
                activity.filterAgencies();
                // Returning true consumes the action.
                return true;
        }
        return false;
    }
}
