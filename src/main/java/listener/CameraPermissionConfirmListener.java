/*
 * The user is sent to the system's details page for this app, where permissions can be granted.
 * Nothing here checks the permission again on return.
 */
package listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.elromex.tspcarsupervise.ui.headquartersCheck.activity.HeadquartersCheckActivity;

/**
 * "确定" of the missing-camera-permission dialog: opens this app's settings page.
 */
public class CameraPermissionConfirmListener implements DialogInterface.OnClickListener {
    public final HeadquartersCheckActivity activity;

    public CameraPermissionConfirmListener(HeadquartersCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package: URI, built from the app's own package name, picks which app's page opens.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
