/*
 * Checks a list of runtime permissions against the grants the app holds now.
 */
package permissioncheck;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public final class PermissionChecker {
    /** True when every permission in the list is granted. */
    public static boolean hasPermissions(Context context, List<IPermission> permissions) {
        // Returns false at the first permission not granted; an empty list returns true.
        for (IPermission permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission.getPermissionName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
