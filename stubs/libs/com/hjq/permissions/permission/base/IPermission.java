// Stand-in for XXPermissions (com.hjq.permissions, not served by any registry): only the members this app uses.
package com.hjq.permissions.permission.base;

public interface IPermission {
    String getPermissionName();
}
