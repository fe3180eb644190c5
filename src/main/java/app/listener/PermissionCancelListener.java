/*
 * Dialog button handler that tells the runtime-permission activity the permissions were not
 * granted, whichever button fired it.
 */
package app.listener;

import android.content.DialogInterface;

import com.elromex.tspcarsupervise.activity.RuntimePermissionActivity;

public class PermissionCancelListener implements DialogInterface.OnClickListener {
    public final RuntimePermissionActivity activity;

    public PermissionCancelListener(RuntimePermissionActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onPermissionsChecked(false);
    }
}
