/*
 * Dialog button handler that asks the system for the stored permission list on behalf of the
 * runtime-permission activity.
 */
package app.listener;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.elromex.tspcarsupervise.activity.RuntimePermissionActivity;

public class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final RuntimePermissionActivity activity;
    public final String[] permissions;

    public PermissionRequestListener(RuntimePermissionActivity a, String[] p) {
        activity = a;
        permissions = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity's permission-result callback receives request code 1 for this request.
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }
}
