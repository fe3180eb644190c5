package registry

import android.Manifest
import com.hjq.permissions.permission.base.IPermission

/** Permission objects kept by name, so a request list removes and re-adds the same object. */
object PermissionRegistry {
    val cache = HashMap<String, IPermission>()

    fun find(name: String): IPermission? = cache[name]

    /** Location, which Bluetooth scanning needs besides the Bluetooth permissions. */
    fun extraPermission(): IPermission =
        cache.getOrPut(Manifest.permission.ACCESS_FINE_LOCATION) { IPermission { Manifest.permission.ACCESS_FINE_LOCATION } }
}
