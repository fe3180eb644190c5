package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Dismisses a {@link cn.pedant.SweetAlert.SweetAlertDialog}
 * and the associated parent Activity.
 */
public class FinishDialogListener implements SweetAlertDialog.OnSweetClickListener {
    /**
     * The activity to finish is reached through the observer that showed the dialog.
     */
    public final AgencyOfflineObserver parent;
    public FinishDialogListener(AgencyOfflineObserver p) {
        parent = p;
    }
    @Override
    public void onClick(SweetAlertDialog dialog) {
        // The dialog is dismissed before the activity finishes, so it is not left on a closing
        // window.
        dialog.dismiss();

        //Finish Activity
        parent.activity.finish();
    }
}
