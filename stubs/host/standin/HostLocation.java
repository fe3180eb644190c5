// Stand-in for the phone's location fix (a device): under Robolectric, the AMap location client delivers one fix at
// the host's position on the main looper after startLocation. The position is where the tests and the start put it.
package standin;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AMapLocationClient.class)
public class HostLocation {

    /** The phone's position in degrees; error code 12 (no permission) when fixed is false. */
    public static double latitude = 30.593, longitude = 114.306;
    public static boolean fixed = true;

    private AMapLocationListener listener;
    private boolean started;

    @Implementation
    protected void __constructor__(android.content.Context context) {
    }

    @Implementation
    protected void setLocationOption(com.amap.api.location.AMapLocationClientOption option) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(fix());
            }
        });
    }

    @Implementation
    protected void stopLocation() {
        started = false;
    }

    @Implementation
    protected boolean isStarted() {
        return started;
    }

    @Implementation
    protected void onDestroy() {
        started = false;
        listener = null;
    }

    private static AMapLocation fix() {
        AMapLocation location = new AMapLocation("gps");
        if (fixed) {
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        } else {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            location.setErrorInfo("缺少定位权限");
        }
        return location;
    }
}
