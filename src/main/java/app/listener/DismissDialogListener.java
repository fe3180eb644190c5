/*
 * Sweet-alert click listener used by the accreditation video screen that only dismisses the
 * dialog; its constructor argument is accepted but not stored.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.AccraditationVideoActivity;

public class DismissDialogListener implements SweetAlertDialog.OnSweetClickListener {
    public DismissDialogListener(AccraditationVideoActivity accraditationVideoActivity) {
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
