/*
 * Closes the error dialog that AccraditationTaskObserver shows, once its confirm button is
 * pressed.
 */
package app.checktask.callbacks;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DialogDismissListener implements SweetAlertDialog.OnSweetClickListener {

    public DialogDismissListener(AccraditationTaskObserver observer) {
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
