/*
 * Maps every scan event to the owning transformer's shared timer, so switchMap restarts the
 * 10-second countdown on each event.
 */
package ble.scan;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class TimerSelector implements Function<ScanEvent, Observable<?>> {

    public final DebounceTransformer transformer;

    public TimerSelector(DebounceTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public Observable<?> apply(final ScanEvent input) {

        return transformer.timer;
    }
}
