/*
 * Click handler for the modify dialog's confirm button that sends an edit-driver request moving
 * the activity's current task to the chosen driver.
 */
package allot;

import android.view.View;

import com.elromex.tspcarsupervise.ui.allotDriver.allotDriver.AllotDiverPresenter;
import com.elromex.tspcarsupervise.ui.allotDriver.allotDriver.AllotDriverActivity;
import com.elromex.tspcarsupervise.ui.driverManagement.list.DriverInfo;
import com.elromex.tspcarsupervise.utils.ConfirmDialog;

/**
 * Confirm button of the modify dialog: moves the screen's task to the chosen driver.
 */
public class ModifyConfirmListener implements View.OnClickListener {
    public final AllotDriverActivity activity;
    public final ConfirmDialog dialog;
    public final DriverInfo driver;

    public ModifyConfirmListener(AllotDriverActivity activity, ConfirmDialog dialog, DriverInfo driver) {
        this.activity = activity;
        this.dialog = dialog;
        this.driver = driver;
    }

    @Override
    public void onClick(View v) {
        // Dismiss before showing the progress message so the two dialogs never overlap.
        dialog.dismiss();
        // taskId is read from the activity when clicked, so it must be set before this dialog
        // opens; the presenter cast throws if it is not an AllotDiverPresenter.
        activity.showMessageDialog("提交中...");
        ((AllotDiverPresenter) activity.presenter).editDriverTask(activity.taskId, driver.id, driver.trueName);
    }
}
