/*
 * Turns a stream of adapter readings into a single failure signal. Each reading, preceded by the
 * enabled flag at construction, goes through a filter, and each value that passes becomes an
 * adapter-disabled BleException pushed into stateSubject. errors keeps only the first of these and
 * is connected from the start. errorFlow re-signals that exception as a stream error, and close()
 * ends everything by completing the subject.
 */
package ble.notify;

import com.elromex.tspcarsupervise.utils.ColorUtils;

import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble2.exceptions.BleException;

import ble.log.LogUtils;
import ble.state.AdapterState;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Emits a {@link BleException} once the Bluetooth adapter becomes unusable.
 */
public class AdapterStateMonitor implements Disposer, AdapterErrorSource {

    /**
     * Holds at most one exception and replays it to every subscriber, including ones that
     * subscribe after it happened.
     */
    public final Observable<BleException> errors;

    /**
     * Emits no items and fails with the exception from errors, so a stream merged with it fails as
     * well.
     */
    public final Observable<Object> errorFlow;

    /**
     * A BehaviorSubject keeps the latest value, so an exception pushed while the constructor is
     * still running is seen when errors subscribes at its end.
     */
    public final BehaviorSubject<BleException> stateSubject = BehaviorSubject.create();

    public AdapterStateMonitor(final String macAddress, AdapterState adapterState,
            Observable<com.polidea.rxandroidble2.b_2.b_3> scanResults) {
        // startWith sends the enabled flag read at construction through the same filter ahead of
        // the values mapped from scanResults.
        Disposable disposable = scanResults.map(new ValueExtractor())
            .startWith(adapterState.isEnabled())
            .filter(new ColorUtils())
            .map(new Function<Boolean, BleException>() {
                @Override
                public BleException apply(Boolean isEnabled) {
                    // The flag itself is ignored: any value that got past the filter yields the
                    // same exception for this MAC address.
                    return BleDisconnectedException.adapterDisabled(macAddress);
                }
            })
            .doOnNext(new Consumer<BleException>() {
                @Override
                public void accept(BleException e) {
                    LogUtils.print("An exception received, indicating that the adapter has became unusable.");
                }
            })
            .subscribe(new Consumer<BleException>() {
                @Override
                public void accept(BleException e) {
                    stateSubject.onNext(e);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    LogUtils.log(6, throwable, "Failed to monitor adapter state.");
                }
            });

        // firstElement ends the stream on the first exception or on close(), and doOnTerminate
        // then disposes the subscription above; that variable is already set because the
        // subscription was made first. autoConnect(0) connects at once, with no subscriber, so the
        // first exception is captured and replayed later.
        errors = stateSubject.firstElement().toObservable()
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        disposable.dispose();
                    }
                })
                .replay()
                .autoConnect(0);
        errorFlow = errors.flatMap(new Function<BleException, Observable<Object>>() {
            @Override
            public Observable<Object> apply(BleException exception) {
                return Observable.error(exception);
            }
        });
    }

    @Override
    public Observable<BleException> observeErrors() {
        return errors;
    }

    @Override
    public void close() {
        // Completing the subject makes firstElement complete empty, which disposes the monitoring
        // subscription; errors then completes without emitting.
        stateSubject.onComplete();
    }
}
