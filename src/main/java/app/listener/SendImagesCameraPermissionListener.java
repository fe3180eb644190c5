/*
 * Handles the result of the camera and storage permission request for the image-sending screen. It
 * shows an error dialog with a settings button when anything was denied.
 */
package app.listener;

import androidx.annotation.NonNull;

import app.permission.PermissionCallback;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.SendImagesActivity;
import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

import logging.Logger2;

public class SendImagesCameraPermissionListener implements PermissionCallback {
    public final SendImagesActivity activity;

    public SendImagesCameraPermissionListener(SendImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(@NonNull List<IPermission> grantedPermissions, @NonNull List<IPermission> deniedPermissions) {
        // One denied permission is enough, even if others were granted. An empty denied list does
        // nothing, and the granted list is not read.
        if (!deniedPermissions.isEmpty()) {
            Logger2.logger.error("缺少拍照或存储权限");
            // The "go to settings" button hands the activity and kind 1 to ConfirmClickListener,
            // which handles the confirm tap.
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE).setTitleText("缺少相机或存储权限")
                    .setContentText("请允许App相机和存储权限，否则无法拍照")
                    .setConfirmText("去设置").setConfirmClickListener(new ConfirmClickListener(activity, 1)).show();
        }
    }
}
