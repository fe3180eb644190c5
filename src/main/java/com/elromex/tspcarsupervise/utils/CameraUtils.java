/*
 * Probes whether the default camera can really be used and opens the app's system settings page so
 * a missing camera permission can be granted, both through Android APIs and the shared
 * BaseApplication.context.
 */
package com.elromex.tspcarsupervise.utils;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;

import com.elromex.tspcarsupervise.base.BaseApplication;

public class CameraUtils {

    public static boolean isCameraAvailable() {
        boolean result = true;
        Camera mCamera = null;
        // Opening the camera and writing its own parameters back forces real access; any failure,
        // including Camera.open() returning null when no back-facing camera exists, ends in the
        // catch and yields false, and the camera is released on both paths.
        try {
            mCamera = Camera.open();
            Camera.Parameters mParam = mCamera.getParameters();
            mCamera.setParameters(mParam);
        } catch (Exception e) {
            result = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return result;
    }

    /**
     * Opens this app's page in the system settings, where the camera permission can be granted.
     */
    public static void openCameraPermission() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", BaseApplication.context.getPackageName(), null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.context.startActivity(intent);
    }

}
