/*
 * Confirm listener for the optional-update dialog that VersionCheckObserver builds; it makes the
 * same openLink call as ForceUpdateListener, and only that dialog's extra cancel button tells them
 * apart.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.LoginActivity;

public class NormalUpdateListener implements SweetAlertDialog.OnSweetClickListener{
    public final LoginActivity activity;

    public NormalUpdateListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        LoginActivity.openLink(activity);
    }
}
