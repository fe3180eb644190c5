/*
 * SweetAlertDialog click handler for the vehicle-list alert that only dismisses it.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.AccraditationTaskActivity;

/**
 * Only closes the dialog it is attached to.
 */
public class AccraditationVehicleListDismissListener implements SweetAlertDialog.OnSweetClickListener {
    public AccraditationVehicleListDismissListener(AccraditationTaskActivity activity) {

    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // No other state is touched, so the task screen keeps its current data.
        sweetAlertDialog.dismiss();
    }
}
