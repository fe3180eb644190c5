package driver;

import android.content.DialogInterface;

import com.elromex.tspcarsupervise.ui.driverManagement.add.AddDriverActivity;

/**
 * Single-choice list of the licence dialog: remembers the tapped type's index.
 */
public class DrivingLicenseTypeListener implements DialogInterface.OnClickListener {
    public final AddDriverActivity activity;

    public DrivingLicenseTypeListener(AddDriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedLicenseIndex = which;
    }
}
