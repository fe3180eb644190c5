/*
 * For each subscription, emits the current location-enabled flag and then listens for location
 * mode broadcasts, re-reading and emitting the flag on each. The receiver is registered per
 * subscriber and unregistered when that subscription is cancelled.
 */
package ble.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * Emits whether location services are enabled, first right away and then on every location mode change.
 */
public class LocationModeOnSubscribe implements ObservableOnSubscribe<Boolean> {

    public final LocationModeSource source;

    public LocationModeOnSubscribe(LocationModeSource source) {
        this.source = source;
    }

    @Override
    public void subscribe(final ObservableEmitter<Boolean> emitter) {
        // Read before the receiver exists, so the first value reflects the state at subscribe
        // time.
        final boolean isInitiallyEnabled = source.locationStatus.isLocationEnabled();

        final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent's contents are ignored; the status is queried again, so repeated
                // broadcasts can emit the same value twice.
                final boolean enabled = source.locationStatus.isLocationEnabled();
                emitter.onNext(enabled);
            }
        };

        // Emitted before registering so the initial value always precedes any broadcast-driven
        // one.
        emitter.onNext(isInitiallyEnabled);
        source.context.registerReceiver(broadcastReceiver, new IntentFilter(LocationManager.MODE_CHANGED_ACTION));
        // Without this, a disposed subscription would leave the receiver registered on the
        // context.
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() {
                source.context.unregisterReceiver(broadcastReceiver);
            }
        });
    }
}
