/*
 * Handles the result of the location permission request for the image-sending screen. On denial it
 * shows an error dialog with a settings button. On grant it also checks whether device location is
 * switched on, and asks the activity to prompt for it if not.
 */
package app.listener;

import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.core.location.LocationManagerCompat;

import app.permission.PermissionCallback;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.SendImagesActivity;
import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

import logging.Logger2;

public class SendImagesLocationPermissionListener implements PermissionCallback {
    public final SendImagesActivity activity;

    public SendImagesLocationPermissionListener(SendImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(@NonNull List<IPermission> grantedPermissions, @NonNull List<IPermission> deniedPermissions) {
        // The result counts as granted only when no permission was denied.
        boolean isPermission = deniedPermissions.isEmpty();
        Logger2.logger.debug(" permissionResult isPermission = " + isPermission);
        if (!isPermission) {
            Logger2.logger.error("缺少定位权限");
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE).setTitleText("缺少定位权限")
                    .setContentText("请允许App定位权限，否则无法盘点")
                    .setConfirmText("去设置").setConfirmClickListener(new ConfirmClickListener(activity, 1)).show();
        } else {
            // Having the permission is not enough, because location can still be off in system
            // settings, so the location service is queried as well.
            LocationManager locationManager = (LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE);
            // LocationManagerCompat checks whether location is enabled in a way that works across
            // API levels.
            boolean gpsStatus = LocationManagerCompat.isLocationEnabled(locationManager);
            if (!gpsStatus) {
                Logger2.logger.error("定位开关没开");
                // When location is off, the activity shows its own GPS prompt, and this listener
                // does nothing more.
                activity.showGpsDialog();
            }
        }
    }
}
