/*
 * Runs a number search from the keyboard action on the partition screen. It responds to search and
 * unspecified actions, ignores key events other than key-down, hides the keyboard, and trims the
 * input. A non-empty input that passes sverifyLegitimacy opens TaskListActivity with the search
 * text and fixed source extras. Every handled case returns true, and other actions return false so
 * the system can handle them.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elromex.tspcarsupervise.utils.VerifyCheckString;
import com.elromex.tspcarsupervise.activity.PartitionTaskActivity;
import com.elromex.tspcarsupervise.activity.TaskListActivity;
import com.elromex.tspcarsupervise.utils.ToastUtils;

public class PartitionEditorActionListener implements TextView.OnEditorActionListener {

    public final PartitionTaskActivity activity;

    public PartitionEditorActionListener(PartitionTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware Enter key arrives as IME_ACTION_UNSPECIFIED with a KeyEvent, which is why
        // that action is accepted and the event is checked below.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            // Enter sends both a down and an up event. Returning true on the non-down event
            // consumes it, so one key press runs one search.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding uses the field's window token, and isActive checks first that an input method
            // is in use.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            // The text is trimmed, so input made only of spaces counts as empty and gets the
            // missing-input toast.
            String search = PartitionTaskActivity.getSearchInput(activity).getText().toString().trim();

            if (!TextUtils.isEmpty(search)) {
                // Only a true result from sverifyLegitimacy starts the search. A false one shows the
                // invalid-number toast.
                if (VerifyCheckString.sverifyLegitimacy(search)) {
                    ToastUtils.showToast("开始查找");
                    // TaskListActivity receives the search text under DealerOrAddressOrTask,
                    // together with fixed SourceType and Source values for this screen.
                    activity.startActivity(new Intent(activity, TaskListActivity.class).putExtra("DealerOrAddressOrTask", search).putExtra("SourceType", "DingZhi").putExtra("Source", "4"));
                    return true;
                } else {
                    ToastUtils.showToast("请输入合法的底盘号");
                    return true;
                }

            } else {
                ToastUtils.showToast("请输入底盘号");
                return true;
            }
        } else
            return false;
    }
}
