/*
 * Closes a SweetAlertDialog when its button is tapped. The activity passed to the constructor is
 * neither stored nor used.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.AccraditationTaskActivity;

public class AccraditationTaskDismissListener implements SweetAlertDialog.OnSweetClickListener {
    public AccraditationTaskDismissListener(AccraditationTaskActivity activity){

    }
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
