/*
 * Confirm handler for the arrived-car error dialog: it closes the dialog, then finishes the
 * activity held by the observer, leaving that screen.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class FinishActivityClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final ArrivedCarInfoObserver observer;
    public FinishActivityClickListener(ArrivedCarInfoObserver owner){
        observer = owner;
    }
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        observer.activity.finish();
    }
}
