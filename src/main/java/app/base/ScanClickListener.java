/*
 * Click handler for the toolbar button outside mode 1. If CameraUtils reports the camera usable,
 * it starts the ZXing CaptureActivity with request code 0. The scanned text then comes back as the
 * "result" extra and goes to onResultReceived. Otherwise it shows an alert asking the user to
 * grant camera permission in settings. Both buttons on that alert just close it.
 */
package app.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.elromex.tspcarsupervise.utils.CameraUtils;
import com.xys.libzxing.zxing.activity.CaptureActivity;

public class ScanClickListener implements View.OnClickListener {
    public final BaseToolbarActivity activity;

    public ScanClickListener(BaseToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean cameraIsCanUse = CameraUtils.isCameraAvailable();
        if (cameraIsCanUse) {
            Intent intent = new Intent(activity, CaptureActivity.class);
            activity.startActivityForResult(intent, 0);
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("未授予相机权限")
                    .setMessage("请在 设置->权限管理 中给该应用授权")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
        }

    }
}
