/*
 * Clears the fragment's search number field and hides the soft keyboard when the bound view is
 * clicked.
 */
package app.listener2;

import android.view.View;

import com.elromex.tspcarsupervise.fragment.SiteCustomizationFragment;

import app.device.CommonUtils;

public class ClearSearchClickListener implements View.OnClickListener {
    public final SiteCustomizationFragment customizationFragment;

    public ClearSearchClickListener(SiteCustomizationFragment customizationFragment) {
        this.customizationFragment = customizationFragment;
    }

    @Override
    public void onClick(View v) {
        SiteCustomizationFragment.getEtInputSearchNumber(customizationFragment).setText("");
        // requireActivity throws if the fragment is no longer attached to an activity.
        CommonUtils.hideKeyboard(customizationFragment.requireActivity());
    }
}
