package driver;

import android.content.DialogInterface;

import com.elromex.tspcarsupervise.ui.driverManagement.add.AddDriverActivity;

/**
 * Confirm button of the licence dialog: shows the chosen type in the form.
 */
public class DrivingLicenseConfirmListener implements DialogInterface.OnClickListener {
    public final AddDriverActivity activity;

    public DrivingLicenseConfirmListener(AddDriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.tvDrivingLicenseType.setText(activity.licenseTypes[activity.selectedLicenseIndex]);
    }
}
