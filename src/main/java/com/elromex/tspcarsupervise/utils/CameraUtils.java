package com.elromex.tspcarsupervise.utils;

import android.hardware.Camera;

public class CameraUtils {

    /**
     * Opens the default camera and round-trips its parameters. Any exception, such as the camera
     * being held elsewhere, yields false. An opened camera is always released.
     */
    public static boolean isCameraAvailable() {
        boolean result = true;
        Camera mCamera = null;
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

}
