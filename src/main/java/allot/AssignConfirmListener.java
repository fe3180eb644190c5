/*
 * Click handler for the assign dialog's confirm button that sends an add-driver task for the
 * chosen driver and the vehicle shown on the activity.
 */
package allot;

import android.view.View;

import com.elromex.tspcarsupervise.ui.allotDriver.allotDriver.AllotDiverPresenter;
import com.elromex.tspcarsupervise.ui.allotDriver.allotDriver.AllotDriverActivity;
import com.elromex.tspcarsupervise.ui.driverManagement.list.DriverInfo;
import com.elromex.tspcarsupervise.utils.ConfirmDialog;

/**
 * Confirm button of the assign dialog: binds the chosen driver to the screen's vehicle.
 */
public class AssignConfirmListener implements View.OnClickListener {
    public final AllotDriverActivity activity;
    public final ConfirmDialog dialog;
    public final DriverInfo driver;

    public AssignConfirmListener(AllotDriverActivity activity, ConfirmDialog dialog, DriverInfo driver) {
        this.activity = activity;
        this.dialog = dialog;
        this.driver = driver;
    }

    @Override
    public void onClick(View v) {
        // Close the confirm dialog first so only the submitting message stays on screen while the
        // request runs.
        dialog.dismiss();
        // Driver id and name come from the chosen DriverInfo; chassis, carrier, contact, path and
        // work state are read from the activity's public fields at click time, and
        // activity.presenter must be an AllotDiverPresenter or the cast throws ClassCastException.
        activity.showMessageDialog("提交中...");
        ((AllotDiverPresenter) activity.presenter).addDriverTask(driver.id, activity.cno, driver.trueName, activity.carrier,
                activity.contactPerson, activity.contactPhone, activity.pathDesc, activity.workState);
    }
}
