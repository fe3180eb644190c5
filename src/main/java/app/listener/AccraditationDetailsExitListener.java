/*
 * Confirm handler for an alert on the accreditation details screen: it closes the dialog, has the
 * activity clear its cache, and then finishes that activity.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.AccraditationDetailsActivity;

public class AccraditationDetailsExitListener implements SweetAlertDialog.OnSweetClickListener {

    public final AccraditationDetailsActivity activity;

    public AccraditationDetailsExitListener(AccraditationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // The dialog is closed before the activity finishes, so it does not stay attached to a
        // window that is going away.
        sweetAlertDialog.dismiss();
        activity.clearCache();
        activity.finish();
    }
}
