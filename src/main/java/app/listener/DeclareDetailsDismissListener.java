/*
 * Closes the error dialog of the declare details screen on tap. The observer argument is unused.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DeclareDetailsDismissListener implements SweetAlertDialog.OnSweetClickListener {
    public DeclareDetailsDismissListener(DeclareDetailsObserver observer){

    }
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
