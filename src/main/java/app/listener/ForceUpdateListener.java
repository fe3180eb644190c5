/*
 * Confirm listener for the forced-update dialog that VersionCheckObserver builds; a click passes
 * the stored LoginActivity to LoginActivity.openLink and does nothing else with the dialog.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.LoginActivity;

public class ForceUpdateListener implements SweetAlertDialog.OnSweetClickListener{
    public final LoginActivity activity;

    public ForceUpdateListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        LoginActivity.openLink(activity);
    }
}
