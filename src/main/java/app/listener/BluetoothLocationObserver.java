/*
 * Handles a location lookup for the vehicle. A usable latitude and longitude are parsed to doubles
 * and passed to BluetoothActivity.setCarLocation. A failed request clears the activity's
 * carAddress.
 */
package app.listener;

import com.elromex.tspcarsupervise.activity.BluetoothActivity;

import app.model2.LocationResponse;
import io.reactivex.observers.DisposableObserver;

import static logging.Logger2.logError;

/**
 * @description：获取地址回调
 */
public class BluetoothLocationObserver extends DisposableObserver {

    public final BluetoothActivity activity;

    public BluetoothLocationObserver(BluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        LocationResponse response = (LocationResponse) o;
        // A position counts only when the response succeeds and neither coordinate is the string
        // "0". A response with lat "0" or lon "0" is ignored and leaves the current location
        // unchanged.
        boolean hasLoc = response.isSuccess() && !response.getLon().equals("0") && !response.getLat().equals("0");
        if (hasLoc) {
            // Latitude is passed first, then longitude. A non-numeric string makes parseDouble
            // throw NumberFormatException.
            BluetoothActivity.setCarLocation(activity, Double.parseDouble(response.getLat()), Double.parseDouble(response.getLon()));
        }
    }

    @Override
    public void onError(Throwable e) {
        logError(e);
        // On error, carAddress is set to null so no earlier address is kept.
        activity.carAddress = null;
    }

    @Override
    public void onComplete() {

    }
}
