// Stand-in for XXPermissions (com.hjq.permissions, not served by any registry): only the members this app uses.
package com.hjq.permissions.permission.dangerous;

import com.hjq.permissions.permission.base.IPermission;

public class BluetoothConnectPermission implements IPermission {
    @Override
    public String getPermissionName() {
        return "android.permission.BLUETOOTH_CONNECT";
    }
}
