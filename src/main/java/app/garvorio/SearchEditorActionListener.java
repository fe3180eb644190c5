/*
 * Handles the search key on the activity's chassis-number field. It hides the soft keyboard, reads
 * the trimmed input and checks it. If the number is valid, it opens the task list with that number
 * as a yichang-type search. Empty or invalid input only shows a toast.
 */
package app.garvorio;

import app.tree.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elromex.tspcarsupervise.utils.VerifyCheckString;
import com.elromex.tspcarsupervise.activity.TaskListActivity;
import com.elromex.tspcarsupervise.ui.garvoRio.classificationList.GarvoRioClassificationListActivity;
import com.elromex.tspcarsupervise.utils.ToastUtils;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final GarvoRioClassificationListActivity activity;
    public SearchEditorActionListener(GarvoRioClassificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers the Enter key of a hardware keyboard, so it triggers a search just like
        // the on-screen search action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            // A hardware Enter sends both a down event and an up event. Only ACTION_DOWN goes on,
            // so the search starts once. The up event is still consumed.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            // The text is read from the activity's field and not from v, so the trimmed field
            // content is what gets checked.
            String number = AppUtils.getTrimmedText(activity.mEtInputSearchNumber);
            if (!TextUtils.isEmpty(number)) {
                // Only input accepted by sverifyLegitimacy opens the task list; anything else only shows a
                // toast.
                if (VerifyCheckString.sverifyLegitimacy(number)) {
                    ToastUtils.showToast("开始查找");
                    // The number, a "YiChang" source type and a source of "4" travel as extras for
                    // the opened task list to read.
                    activity.startActivity(new Intent(activity, TaskListActivity.class).putExtra("DealerOrAddressOrTask", number).putExtra("SourceType", "YiChang").putExtra("Source", "4"));
                } else {
                    ToastUtils.showToast("请输入合法的底盘号");
                }
            } else {
                ToastUtils.showToast("请输入底盘号");
            }
            // Returning true consumes the action whatever the result, so the editor does not run
            // its default action afterwards.
            return true;
        }
        // Other IME actions are left to the framework's default handling.
        return false;
    }
}
