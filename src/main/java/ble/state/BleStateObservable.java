/*
 * Builds the stream of client states a subscriber sees. If the adapter is unavailable it completes
 * at once with nothing emitted. Otherwise it ticks once a second while ActiveStatePredicate holds,
 * and turns the number of passing ticks into a flag through CountToFlagFunction. Once that flag is
 * known, it streams stateChanges with an initial value prepended, maps them through
 * LocationSwitchFunction with locationEnabled, and drops repeated equal states. The flag decides
 * whether the first of those states is skipped.
 */
package ble.state;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.b_2.b_3;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class BleStateObservable extends Observable<RxBleClient.State> {

    public final AdapterState bleStatus;

    public final Observable<b_3> stateChanges;

    public final Observable<Boolean> locationEnabled;

    public final LocationStatus locationStatus;

    public final Scheduler scheduler;

    public BleStateObservable(AdapterState bleStatus,
                       Observable<b_3> stateChanges,
                       Observable<Boolean> locationEnabled,
                       LocationStatus locationStatus,
                       Scheduler scheduler) {
        this.bleStatus = bleStatus;
        this.stateChanges = stateChanges;
        this.locationEnabled = locationEnabled;
        this.locationStatus = locationStatus;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final Observer<? super RxBleClient.State> observer) {
        // The Rx protocol needs onSubscribe before any terminal event, so an already-empty
        // disposable is handed over before completing.
        if (!bleStatus.isAvailable()) {
            observer.onSubscribe(Disposables.empty());
            observer.onComplete();
            return;
        }

        // Ticks once a second while the predicate holds; the resulting flag decides
        // whether the first emitted state is skipped.
        Observable
                .interval(0, 1, TimeUnit.SECONDS, scheduler)
                .takeWhile(new ActiveStatePredicate(locationStatus))
                .count()
                .map(new CountToFlagFunction())
                .flatMapObservable(new Function<Boolean, Observable<? extends RxBleClient.State>>() {
                    @Override
                    public Observable<? extends RxBleClient.State> apply(Boolean skipOnStartUp) {
                        // startWith gives a state derived from bleStatus.isEnabled() before any
                        // change arrives, and switchMap drops the previous inner stream on each
                        // new adapter value.
                        Observable<RxBleClient.State> observable =
                                stateChanges
                                        .startWith(bleStatus.isEnabled() ? b_3.c : b_3.d)
                                        .switchMap(new LocationSwitchFunction(locationEnabled))
                                        .distinctUntilChanged();
                        // Since distinctUntilChanged runs first, skip(1) drops the state derived
                        // from the startWith value, not merely a duplicate.
                        return skipOnStartUp
                                ? observable.skip(1)
                                : observable;
                    }
                })
                .subscribe(observer);
    }
}
