/*
 * Dialog button listener that, when clicked, asks Android for one runtime permission on behalf of
 * the stored AddDeclareActivity.
 */
package app.listener;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.elromex.tspcarsupervise.activity.AddDeclareActivity;

public class AddDeclarePermissionRequestListener implements DialogInterface.OnClickListener {
    public final AddDeclareActivity activity;
    public final String permission;

    public AddDeclarePermissionRequestListener(AddDeclareActivity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and button index are ignored, so any button wired to this listener starts the
        // same request, with request code 1.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
    }
}
