/*
 * Bridges a Single's result into an Observable emitter. A success becomes one onNext followed by
 * onComplete. An error goes through tryOnError, which drops it when the emitter is already
 * disposed.
 */
package ble.state;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableSingleObserver;

public class ObservableEmitterObserver extends DisposableSingleObserver<Object> {

    public final ObservableEmitter emitter;

    public ObservableEmitterObserver(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(Throwable e) {
        emitter.tryOnError(e);
    }

    @Override
    public void onSuccess(Object value) {
        emitter.onNext(value);
        emitter.onComplete();
    }
}
