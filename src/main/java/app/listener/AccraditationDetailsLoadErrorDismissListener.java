/*
 * SweetAlertDialog click handler for the details screen's load-error alert that only dismisses the
 * alert.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.AccraditationDetailsActivity;

/**
 * Only closes the dialog; the details screen stays open.
 */
public class AccraditationDetailsLoadErrorDismissListener implements SweetAlertDialog.OnSweetClickListener {

    public AccraditationDetailsLoadErrorDismissListener(AccraditationDetailsActivity activity) {
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // Dismissal is the whole action; no reload is triggered.
        sweetAlertDialog.dismiss();
    }
}
