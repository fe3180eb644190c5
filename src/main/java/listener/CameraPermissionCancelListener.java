/*
 * Cancelling only dismisses the dialog through the DialogInterface passed in; no permission is
 * requested and nothing on the screen changes.
 */
package listener;

import android.content.DialogInterface;

import com.elromex.tspcarsupervise.ui.headquartersCheck.activity.HeadquartersCheckActivity;

/**
 * "取消" of the missing-camera-permission dialog: closes it.
 */
public class CameraPermissionCancelListener implements DialogInterface.OnClickListener {
    public final HeadquartersCheckActivity activity;

    public CameraPermissionCancelListener(HeadquartersCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
