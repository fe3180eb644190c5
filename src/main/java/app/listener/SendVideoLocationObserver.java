/*
 * Applies a location reply to the send-video screen by parsing the latitude and longitude strings
 * into doubles and passing them to the static applyLocation. On failure it logs the error and
 * clears the activity's carAddress.
 */
package app.listener;

import com.elromex.tspcarsupervise.activity.SendVideoActivity;

import logging.Logger2;
import app.model2.LocationResponse;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

public class SendVideoLocationObserver extends DisposableObserver<LocationResponse> {

    public final SendVideoActivity activity;

    public SendVideoLocationObserver(SendVideoActivity sendVideoActivity) {
        this.activity = sendVideoActivity;
    }

    @Override
    public void onNext(@NonNull LocationResponse locationResponse) {
        // A reply is applied only when it succeeded and neither coordinate equals the exact string
        // "0". The check is a text comparison, so a value such as "0.0" still passes.
        if (locationResponse.isSuccess() && !locationResponse.getLon().equals("0") && !locationResponse.getLat().equals("0")) {
            // Latitude is passed first and longitude second, in the opposite order to the check
            // above.
            SendVideoActivity.applyLocation(activity, Double.parseDouble(locationResponse.getLat()), Double.parseDouble(locationResponse.getLon()));
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Logger2.logError(e);
        // carAddress is set to null, so the screen does not keep an address from an earlier lookup
        // after a failure.
        activity.carAddress = null;
    }

    @Override
    public void onComplete() {

    }
}
