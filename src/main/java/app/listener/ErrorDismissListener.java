/*
 * Dismisses a SweetAlertDialog on its button tap. The version check observer passed in is not
 * kept.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ErrorDismissListener implements SweetAlertDialog.OnSweetClickListener {
    public ErrorDismissListener(VersionCheckObserver observer) {

    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
