/*
 * Treats any dismissal of the permission dialog as a refusal. Android also dismisses a cancelled
 * dialog, so if RuntimePermissionCancelListener is attached too, each listener calls
 * handlePermissionResult(false).
 */
package app.listener;

import android.content.DialogInterface;

import com.elromex.tspcarsupervise.activity.RuntimePermissionActivity;

public class RuntimePermissionDismissListener implements DialogInterface.OnDismissListener {

    public final RuntimePermissionActivity activity;

    public RuntimePermissionDismissListener(RuntimePermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int i = RuntimePermissionActivity.REQUEST_CODE;
        activity.handlePermissionResult(false);
    }
}
