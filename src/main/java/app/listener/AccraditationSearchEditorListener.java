/*
 * Runs a chassis-number search when the search field's keyboard action fires. It hides the soft
 * keyboard, reads the trimmed text from the activity's input field and checks it with
 * sverifyLegitimacy. If the check passes, it starts the task screen with that number and the
 * activity's current sourceType.
 */
package app.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elromex.tspcarsupervise.utils.VerifyCheckString;
import com.elromex.tspcarsupervise.activity.AccraditationActivity;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import app.tree.AppUtils;

/**
 * description：底盘号搜索
 */
public class AccraditationSearchEditorListener implements TextView.OnEditorActionListener {

    public final AccraditationActivity activity;

    public AccraditationSearchEditorListener(AccraditationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action id 3 is EditorInfo.IME_ACTION_SEARCH and 0 is IME_ACTION_UNSPECIFIED, which a
        // hardware Enter key produces. Any other action returns false, so the TextView applies its
        // default handling.
        if ((actionId == 0 || actionId == 3)) {
            // A hardware Enter key delivers both a down and an up event. Only ACTION_DOWN gets
            // through, so one key press runs the search once. The up event is still consumed.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isOpen = imm.isActive();
            if (isOpen) {
                // The keyboard is hidden before validation, so it also closes when the input is
                // rejected.
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            //搜索功能是在此实现
            String number = AppUtils.getTrimmedText(activity.etInputSearchNumber);
            // Empty input, or input for which sverifyLegitimacy returns false, shows a toast. The event is
            // still consumed.
            if (!TextUtils.isEmpty(number)) {
                boolean isNo = VerifyCheckString.sverifyLegitimacy(number);
                if (isNo) {
                    // sourceType is the value the segment listener last stored, so the search
                    // follows the selected list.
                    activity.startTaskActivity(number, activity.sourceType);
                    return true;
                } else {
                    ToastUtils.showToast("请输入合法的底盘号");
                }
            } else {
                ToastUtils.showToast("请输入底盘号");
            }
            return true;
        }
        return false;
    }
}
