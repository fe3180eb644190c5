package app.permission;

import androidx.annotation.NonNull;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

/**
 * Result of an AppHelper request: the asked permissions split into granted and denied.
 */
public interface PermissionCallback {
    void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList);
}
