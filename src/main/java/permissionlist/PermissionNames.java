package permissionlist;

import android.Manifest;

import com.hjq.permissions.permission.base.IPermission;

/**
 * The runtime permissions the screens ask for. One instance each, so a list can remove and re-add it.
 */
public final class PermissionNames {
    private static final IPermission CAMERA = () -> Manifest.permission.CAMERA;
    private static final IPermission STORAGE = () -> Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final IPermission LOCATION = () -> Manifest.permission.ACCESS_FINE_LOCATION;
    private static final IPermission MICROPHONE = () -> Manifest.permission.RECORD_AUDIO;

    public static IPermission cameraPermission() {
        return CAMERA;
    }

    public static IPermission storagePermission() {
        return STORAGE;
    }

    public static IPermission locationPermission() {
        return LOCATION;
    }

    public static IPermission microphonePermission() {
        return MICROPHONE;
    }
}
