/*
 * Editor action handler for the risk-warning search box that reacts to the search key or Enter,
 * hides the soft keyboard and runs the activity's static search.
 */
package classificationui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elromex.tspcarsupervise.ui.classificationRegulation.ClassificationRegulationActivity;

/**
 * Search key of the risk-warning search box: hides the keyboard and runs the activity's search.
 */
public class ClassificationEditorActionListener implements TextView.OnEditorActionListener {
    public final ClassificationRegulationActivity activity;

    public ClassificationEditorActionListener(ClassificationRegulationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers a hardware Enter key, which reports no IME action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            // Enter arrives as key down and key up; only the down runs the search, and the up is
            // consumed by returning true so it runs nothing.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hide the keyboard only when an input method is active.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            ClassificationRegulationActivity.startSearch(activity);
            // Returning true marks the action handled, so the default editor behaviour does not
            // run.
            return true;
        }
        // Any other action is left to the default handling.
        return false;
    }
}
