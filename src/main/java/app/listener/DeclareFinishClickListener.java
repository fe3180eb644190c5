/*
 * Confirm handler for the error alert after a failed declaration submit. It closes the alert and
 * finishes the AddDeclareActivity held by the callback that built it.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DeclareFinishClickListener implements SweetAlertDialog.OnSweetClickListener {

    public final DeclareSubmitCallback callback;

    public DeclareFinishClickListener(DeclareSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        callback.activity.finish();
    }
}
