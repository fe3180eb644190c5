/*
 * Collects permission names for one Activity and asks the user only for those not yet granted.
 */
package com.elromex.tspcarsupervise.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MissingPermissionRequester {

    /**
     * Filled by the caller before checkAndRequestPermissions; it starts empty, so nothing is
     * requested until entries are added.
     */
    public List<String> permissions;
    public Activity activity;

    public MissingPermissionRequester(@NonNull Activity activity) {
        this.activity = activity;
        this.permissions = new ArrayList<>();
    }

    public List<String> checkAndRequestPermissions() {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        if (list.size() > 0) {
            // Request code 1 identifies the answer in the Activity's onRequestPermissionsResult;
            // the returned list holds what was requested, and empty means all were already
            // granted.
            ActivityCompat.requestPermissions(activity, list.toArray(new String[list.size()]), 1);
        }
        return list;
    }

}
