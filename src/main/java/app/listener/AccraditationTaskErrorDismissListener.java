/*
 * Dismisses a SweetAlertDialog on its button tap. The observer given to the constructor is
 * ignored, so every instance behaves the same.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class AccraditationTaskErrorDismissListener implements SweetAlertDialog.OnSweetClickListener {
    public AccraditationTaskErrorDismissListener(AccraditationTaskObserver owner){}
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
