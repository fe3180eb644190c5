/*
 * Permission callback for the video-recording screen. When any requested permission was denied, it
 * logs a warning and shows an error dialog asking for camera and recording access; the dialog's
 * confirm button opens the app's settings through SwitchCallback. When nothing failed, it does
 * nothing.
 */
package app.listener;

import androidx.annotation.NonNull;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.SendVideoActivity;
import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

import logging.Logger2;

import app.permission.PermissionCallback;

public class CameraPermissionCallback implements PermissionCallback {
    public final SendVideoActivity activity;

    public CameraPermissionCallback(SendVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(@NonNull List<IPermission> succeedList, @NonNull List<IPermission> failList) {
        // Only the fail list is checked, so a partial grant still shows the dialog.
        if(!failList.isEmpty()){
            Logger2.tree.warn("缺少拍照权限");
            // SwitchCallback's dialog path casts its target to SendVideoActivity and never reads
            // kind, so the 0 passed here has no effect.
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("缺少相机或录音权限")
                    .setContentText("请允许App相机和录音权限，否则无法录制")
                    .setConfirmText("去设置")
                    .setConfirmClickListener(new SwitchCallback(activity, 0))
                    .show();
        }
    }
}
