/*
 * Starts the activity's number search when the keyboard's search action or Enter is used. It hides
 * the soft keyboard first and consumes the event.
 */
package ui.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details.DealersMobileBusinessDetailsActivity;

public class ImeDoneListener implements TextView.OnEditorActionListener {
    public final DealersMobileBusinessDetailsActivity activity;

    public ImeDoneListener(DealersMobileBusinessDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Other actions return false, so the TextView applies its default handling to them.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_NULL) {
            return false;
        }
        // For a key event, only ACTION_DOWN searches. Other key actions are consumed without
        // searching, so one press runs the search once.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        InputMethodManager imm =
            (InputMethodManager) view.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);

        // Hides the keyboard only while the input method is active, before the search runs.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }

        activity.searchByNumber();
        return true;
    }
}
