/*
 * Holds the Context used to register broadcast receivers and the LocationStatus queried for the
 * enabled flag; LocationModeOnSubscribe reads both fields directly.
 */
package ble.state;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class LocationModeSource {

    public final Context context;

    public final LocationStatus locationStatus;

    public LocationModeSource(Context context, LocationStatus locationStatus) {
        this.context = context;
        this.locationStatus = locationStatus;
    }
}
