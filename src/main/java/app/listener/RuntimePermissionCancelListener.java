/*
 * Treats cancelling the permission dialog, by the back key or an outside tap, as a refusal by
 * calling the activity's handlePermissionResult with false.
 */
package app.listener;

import android.content.DialogInterface;

import com.elromex.tspcarsupervise.activity.RuntimePermissionActivity;

public class RuntimePermissionCancelListener implements DialogInterface.OnCancelListener {

    public final RuntimePermissionActivity activity;

    public RuntimePermissionCancelListener(RuntimePermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        int i = RuntimePermissionActivity.REQUEST_CODE;
        activity.handlePermissionResult(false);
    }
}
