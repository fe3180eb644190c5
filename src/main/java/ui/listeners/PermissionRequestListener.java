/*
 * Dialog click listener that asks the system for one runtime permission on behalf of the details
 * activity.
 */
package ui.listeners;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details.DealersMobileBusinessDetailsActivity;

public class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final DealersMobileBusinessDetailsActivity activity;
    public final String permission;

    public PermissionRequestListener(DealersMobileBusinessDetailsActivity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button requests the single stored permission with request code 1, which the
        // activity's permission-result callback receives.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
    }
}
