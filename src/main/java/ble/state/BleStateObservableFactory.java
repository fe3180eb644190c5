/*
 * Provider that builds a new BleStateObservable on every get() call. Each of the five dependencies
 * is fetched from its own provider at that moment rather than at construction. Two calls can
 * therefore yield observables with different collaborators if the underlying providers return
 * fresh instances.
 */
package ble.state;

import com.polidea.rxandroidble2.b_2.b_3;

import inject.Provider;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public final class BleStateObservableFactory implements Provider {

    public final Provider<AdapterState> bleStatus;

    public final Provider<Observable<b_3>> stateChanges;

    public final Provider<Observable<Boolean>> locationEnabled;

    public final Provider<LocationStatus> locationServicesStatus;

    public final Provider<Scheduler> scheduler;

    public BleStateObservableFactory(Provider<AdapterState> bleStatus,
                                     Provider<Observable<b_3>> stateChanges,
                                     Provider<Observable<Boolean>> locationEnabled,
                                     Provider<LocationStatus> locationServicesStatus,
                                     Provider<Scheduler> scheduler) {
        this.bleStatus = bleStatus;
        this.stateChanges = stateChanges;
        this.locationEnabled = locationEnabled;
        this.locationServicesStatus = locationServicesStatus;
        this.scheduler = scheduler;
    }

    /**
     * Returns Object because the Provider is implemented raw; callers must cast to
     * BleStateObservable.
     */
    @Override
    public Object get() {
        return new BleStateObservable(
                bleStatus.get(),
                stateChanges.get(),
                locationEnabled.get(),
                locationServicesStatus.get(),
                scheduler.get()
        );
    }
}
