/*
 * Dismisses a SweetAlertDialog on its button tap. The version check observer argument is unused.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class WarningDismissListener implements SweetAlertDialog.OnSweetClickListener {
    public WarningDismissListener(VersionCheckObserver observer){

    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
