/*
 * Sweet-alert click listener that only dismisses the dialog; the LoginResultObserver passed in is
 * ignored.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DismissOnlyListener implements SweetAlertDialog.OnSweetClickListener{
    public DismissOnlyListener(LoginResultObserver loginResultObserver) {
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
