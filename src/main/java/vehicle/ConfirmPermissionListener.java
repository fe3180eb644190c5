/*
 * Handles the confirm button of the camera-permission dialog on the vehicle allotment screen by
 * handing off to CameraUtils.
 */
package vehicle;

import android.content.DialogInterface;

import com.elromex.tspcarsupervise.ui.allotDriver.allotVehicle.AllotVehicleActivity;
import com.elromex.tspcarsupervise.utils.CameraUtils;

/**
 * Confirm button of the camera-permission dialog: opens the app's settings page.
 */
public class ConfirmPermissionListener implements DialogInterface.OnClickListener {
    public final AllotVehicleActivity activity;

    public ConfirmPermissionListener(AllotVehicleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // openCameraPermission takes no arguments, so the call does not depend on the dialog, the
        // button or the activity.
        CameraUtils.openCameraPermission();
    }
}
