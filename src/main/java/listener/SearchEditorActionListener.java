/*
 * Both the search action and the plain Enter key are handled: the keyboard is hidden, the trimmed
 * box text is read, and then either a toast shows or the loading dialog opens and the activity's
 * doSearch runs.
 */
package listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elromex.tspcarsupervise.ui.headquartersCheck.activity.HeadquartersCheckActivity;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.utils.VerifyCheckString;

import app.tree.AppUtils;

/**
 * The keyboard's search key on the chassis-number box: the same lookup as the search button.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final HeadquartersCheckActivity activity;

    public SearchEditorActionListener(HeadquartersCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            // A hardware key sends both a down and an up event. Only ACTION_DOWN searches, and the
            // up event is consumed, so the search runs once per press.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            String number = AppUtils.getTrimmedText(activity.etSearchNumber);
            if (TextUtils.isEmpty(number)) {
                ToastUtils.showToast("请输入底盘号");
            } else if (VerifyCheckString.sverifyLegitimacy(number)) {
                activity.showMessageDialog("正在加载请稍后");
                // This is the typed path, so searchFromScan is cleared before doSearch runs.
                activity.searchFromScan = false;
                activity.doSearch(number);
            } else {
                ToastUtils.showToast("请输入合法的底盘号");
            }
            return true;
        }
        // Other actions return false, so the text view keeps its default handling.
        return false;
    }
}
