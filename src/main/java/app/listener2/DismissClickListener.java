/*
 * Closes the dialog whose button was tapped; DealerObserver attaches it to its error dialog's
 * confirm button.
 */
package app.listener2;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DismissClickListener implements SweetAlertDialog.OnSweetClickListener {

    public DismissClickListener(DealerObserver dealerObserver) {
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
