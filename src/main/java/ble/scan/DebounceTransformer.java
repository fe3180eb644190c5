/*
 * Passes only the first scan event of each burst. The upstream is shared through publish and
 * handed to WindowMapper. WindowMapper closes a window only once TimerSelector's timer fires after
 * the latest event, since switchMap drops earlier timers. takeFirst keeps one event per window,
 * and identity maps it. All four fields are set in the constructor before apply can use them.
 */
package ble.scan;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class DebounceTransformer implements ObservableTransformer<ScanEvent, ScanEvent> {

    public final Function<ScanEvent, ScanEvent> identity = new ScanEventIdentity();

    public final Observable<Long> timer;

    public final Function<ScanEvent, Observable<?>> switchSelector;

    public final Function<Observable<ScanEvent>, Observable<ScanEvent>> takeFirst;

    public DebounceTransformer(final ScanThrottle throttle, final Scheduler scheduler) {

        // Observable.timer is cold, so each switchMap subscription starts its own 10-second
        // countdown on the given scheduler.
        this.timer = Observable.timer(10, TimeUnit.SECONDS, scheduler);

        this.switchSelector = new TimerSelector(this);

        this.takeFirst = new Function<Observable<ScanEvent>, Observable<ScanEvent>>() {
            @Override
            public Observable<ScanEvent> apply(Observable<ScanEvent> upstream) {

                return upstream.take(1);
            }
        };
    }

    @Override
    public ObservableSource<ScanEvent> apply(final Observable<ScanEvent> upstream) {

        return upstream.publish(new WindowMapper(this));
    }
}
