/*
 * Clears the check-task search field and then hides the soft keyboard of the hosting activity.
 */
package app.checktask.callbacks;

import android.view.View;

import app.device.CommonUtils;

import com.elromex.tspcarsupervise.ui.checkTask.CheckTaskFragment;

public class SearchClearClickListener implements View.OnClickListener {

    public final CheckTaskFragment fragment;

    public SearchClearClickListener(CheckTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CheckTaskFragment.getSearchInput(fragment).setText("");
        // requireActivity throws IllegalStateException if the fragment is no longer attached to an
        // activity.
        CommonUtils.hideKeyboard(fragment.requireActivity());
    }
}
