/*
 * Permission gate: it reads the requested permission names and returns at once when there are none
 * or all are already held. Otherwise it explains them in a dialog whose buttons either request
 * them or give up. After the system answer it checks every permission again. It then finishes with
 * RESULT_OK or shows a denial dialog whose cancel and dismiss listeners take over.
 */
package com.elromex.tspcarsupervise.activity;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.listener.PermissionCancelListener;
import app.listener.PermissionRequestListener;
import app.listener.RuntimePermissionCancelListener;
import app.listener.RuntimePermissionDismissListener;

/**
 * Asks for the permissions in the extra "permissions" and finishes with RESULT_OK when all are granted.
 */
public class RuntimePermissionActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 1;

    private String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra("permissions");
        // A missing extra counts as success, so the caller gets RESULT_OK.
        if (permissions == null || granted()) {
            onPermissionsChecked(true);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage("请允许应用使用以下权限：\n" + String.join("\n", permissions))
                .setPositiveButton("去授权", new PermissionRequestListener(this, permissions))
                .setNegativeButton("取消", new PermissionCancelListener(this))
                .setCancelable(false)
                .show();
    }

    /**
     * Checks the current grant state of each requested permission, not the grant results array,
     * and stops at the first one missing.
     */
    private boolean granted() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored and leave the screen open.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (granted()) {
            onPermissionsChecked(true);
        } else {
            AlertDialog denied = new AlertDialog.Builder(this)
                    .setTitle("权限被拒绝")
                    .setMessage("请在 设置->权限管理 中给该应用授权")
                    .setOnCancelListener(new RuntimePermissionCancelListener(this))
                    .create();
            denied.setOnDismissListener(new RuntimePermissionDismissListener(this));
            denied.show();
        }
    }

    public void onPermissionsChecked(boolean granted) {
        handlePermissionResult(granted);
    }

    public void handlePermissionResult(boolean granted) {
        // Only the first call sets the result and finishes; later calls, for example from more
        // than one dialog listener, do nothing once the screen is finishing.
        if (!isFinishing()) {
            setResult(granted ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
    }
}
