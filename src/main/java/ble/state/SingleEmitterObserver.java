/*
 * Relays a Single's success or error to a SingleEmitter. Errors use tryOnError, which drops them
 * instead of reporting them when the emitter is already disposed.
 */
package ble.state;

import io.reactivex.SingleEmitter;
import io.reactivex.observers.DisposableSingleObserver;

public class SingleEmitterObserver extends DisposableSingleObserver<Object> {

    public final SingleEmitter emitter;

    public SingleEmitterObserver(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onError(Throwable e) {
        emitter.tryOnError(e);
    }

    @Override
    public void onSuccess(Object value) {
        emitter.onSuccess(value);
    }
}
