/*
 * Handles the answer to the storage permission request started by PhotoSaveFragment's save button.
 * If any permission was denied, it logs and shows an error dialog whose confirm button opens this
 * app's system details settings page. When all are granted nothing happens, so the user taps save
 * again.
 */
package app.listener2;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

import logging.Logger2;
import app.permission.PermissionCallback;

public class StoragePermissionCallback implements PermissionCallback {
    public final PhotoSaveFragment fragment;

    public StoragePermissionCallback(PhotoSaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> denied) {
        if (!denied.isEmpty()) {
            Logger2.logger.info("缺少存储权限");
            SweetAlertDialog dialog = new SweetAlertDialog(fragment.getContext(), SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText("缺少存储权限")
                    .setContentText("请允许App存储权限，否则保存照片")
                    .setConfirmText("去设置")
                    .setConfirmClickListener(sweetAlertDialog -> fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", sweetAlertDialog.getContext().getPackageName(), null))))
                    .show();
        }
    }
}
