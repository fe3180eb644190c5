/*
 * Runs the area filter when the search field's search action or Enter is sent. The soft keyboard
 * is hidden first.
 */
package app.listener;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elromex.tspcarsupervise.activity.CarTotalTableActivity;

public class CarTotalTableEditorActionListener implements TextView.OnEditorActionListener {
    public final CarTotalTableActivity activity;

    public CarTotalTableEditorActionListener(CarTotalTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL is the action id that a hardware Enter key sends, so both the keyboard's search
        // key and Enter trigger the filter.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only while the input method is active, so the result list is
            // not covered.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            activity.filterByArea();

            // Returning true consumes the action. Any other action returns false, which leaves it
            // to the default handling.
            return true;
        }
        return false;
    }
}
