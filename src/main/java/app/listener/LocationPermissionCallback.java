/*
 * Acts on the result of the location permission request for SendVideoActivity. If any permission
 * was denied, it shows an error alert whose confirm button passes control to
 * SendVideoCloseListener with argument 0. If nothing was denied, it checks whether location is
 * switched on in the system and, if it is off, asks the activity to show its GPS dialog. When both
 * checks pass, nothing else happens here.
 */
package app.listener;

import android.content.Context;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.core.location.LocationManagerCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.SendVideoActivity;
import com.hjq.permissions.permission.base.IPermission;

import java.util.List;
import java.util.Objects;

import logging.Logger2;
import app.permission.PermissionCallback;

public class LocationPermissionCallback implements PermissionCallback {

    public final SendVideoActivity activity;

    public LocationPermissionCallback(SendVideoActivity sendVideoActivity) {
        this.activity = sendVideoActivity;
    }

    @Override
    public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
        // An empty denied list counts as permission granted, even when grantedList is also empty.
        boolean isPermission = deniedList.isEmpty();
        Logger2.tree.logDebug(" permissionResult isPermission = " + isPermission);
        if (!isPermission) {
            Logger2.tree.logError("缺少定位权限");
            int i = SendVideoActivity.DEFAULT_STATE;
            Objects.requireNonNull(activity);
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("缺少定位权限")
                    .setContentText("请允许App定位权限，否则无法盘点")
                    .setConfirmText("去设置")
                    .setConfirmClickListener(new SendVideoCloseListener(activity, 0))
                    .show();
        } else {
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // LocationManagerCompat.isLocationEnabled reports the device-wide location switch,
            // which is separate from the permission just granted.
            boolean isOpenGPS = LocationManagerCompat.isLocationEnabled(locationManager);
            if (!isOpenGPS) {
                // 定位开关没开
                Logger2.tree.logError("定位开关没开");
                int i = SendVideoActivity.DEFAULT_STATE;
                activity.showGpsDialog();
            }
        }
    }
}
