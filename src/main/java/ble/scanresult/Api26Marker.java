package ble.scanresult;

import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Marker interface restricted to API level 26 and above.
 */
@RequiresApi(Build.VERSION_CODES.O)
public interface Api26Marker {
}
