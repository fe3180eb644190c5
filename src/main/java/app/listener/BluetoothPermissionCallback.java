/*
 * Reacts to the result of a permission request. If any permission was denied, it shows an error
 * dialog whose settings button is handled by DismissAndRunListener. If all were granted, it checks
 * the system location switch and asks the activity to show its location-switch dialog when that
 * switch is off.
 */
package app.listener;

import android.content.Context;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.core.location.LocationManagerCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.BluetoothActivity;
import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

import app.ble.DismissAndRunListener;
import app.permission.PermissionCallback;

import static logging.Logger2.logger;

public class BluetoothPermissionCallback implements PermissionCallback {
    public final BluetoothActivity activity;

    public BluetoothPermissionCallback(BluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(@NonNull List<IPermission> grantedPermissions, @NonNull List<IPermission> deniedPermissions) {
        // A single denial is enough to treat the request as refused, even if other permissions
        // were granted.
        boolean isPermission = deniedPermissions.isEmpty();
        logger.info(" permissionResult isPermission = " + isPermission);
        if (!isPermission) {
            // The confirm button of the refusal dialog is handled by DismissAndRunListener.
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("缺少定位权限")
                    .setContentText("请允许App定位权限，否则无法盘点")
                    .setConfirmText("去设置")
                    .setConfirmClickListener(new DismissAndRunListener(activity))
                    .show();
        } else {
            LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // Granting the permission does not turn location on.
            // LocationManagerCompat.isLocationEnabled reads the device-wide location setting,
            // which can still be off.
            boolean gps = LocationManagerCompat.isLocationEnabled(lm);
            if (!gps) {
                logger.warn("定位开关没开");
                activity.showLocationSwitchDialog();
            }
        }
    }
}
