/*
 * Dismisses the camera-permission dialog when its cancel button is tapped; nothing else is
 * changed.
 */
package vehicle;

import android.content.DialogInterface;

import com.elromex.tspcarsupervise.ui.allotDriver.allotVehicle.AllotVehicleActivity;

/**
 * Cancel button of the camera-permission dialog: closes it.
 */
public class CancelPermissionListener implements DialogInterface.OnClickListener {
    public final AllotVehicleActivity activity;

    public CancelPermissionListener(AllotVehicleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
