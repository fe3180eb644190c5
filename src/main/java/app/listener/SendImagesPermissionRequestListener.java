/*
 * Dialog button handler that asks the system for the single permission given at construction, on
 * behalf of the send images activity. Request code 1 is passed, so the activity's permission
 * result callback receives the answer under that code.
 */
package app.listener;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.elromex.tspcarsupervise.activity.SendImagesActivity;

public class SendImagesPermissionRequestListener implements DialogInterface.OnClickListener {
    public final SendImagesActivity activity;
    public final String permission;
    public SendImagesPermissionRequestListener(SendImagesActivity activity,String permission){
        this.activity = activity;
        this.permission = permission;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
    }
}
