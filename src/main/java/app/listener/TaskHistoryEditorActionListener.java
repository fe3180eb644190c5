/*
 * Runs a number search from the keyboard action on the task history screen. It responds to search
 * and unspecified actions, ignores key events other than key-down, hides the keyboard, and trims
 * the input. A non-empty input that passes sverifyLegitimacy shows a loading dialog and calls the
 * activity's queryTasks. Every handled case returns true, and other actions return false.
 */
package app.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elromex.tspcarsupervise.utils.VerifyCheckString;
import com.elromex.tspcarsupervise.activity.TaskHistoryActivity;
import com.elromex.tspcarsupervise.utils.ToastUtils;

public class TaskHistoryEditorActionListener implements TextView.OnEditorActionListener {

    public final TaskHistoryActivity activity;

    public TaskHistoryEditorActionListener(TaskHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            // A hardware Enter sends down and up events. Consuming the non-down one keeps a single
            // press from starting two queries.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            // The keyboard is hidden before validation, so it closes even when the input is
            // rejected.
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            // The text is trimmed, so input made only of spaces counts as empty.
            String search = TaskHistoryActivity.getSearchInput(activity).getText().toString().trim();

            if (!TextUtils.isEmpty(search)) {
                // Only a true result from sverifyLegitimacy shows the loading dialog and starts queryTasks.
                if (VerifyCheckString.sverifyLegitimacy(search)) {
                    activity.showMessageDialog("正在加载请稍后");
                    ToastUtils.showToast("开始查找");
                    // The dialog is shown before the query is started, so it is on screen while
                    // the query runs.
                    activity.queryTasks(search);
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
