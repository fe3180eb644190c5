/*
 * Exposes the adapter failure as a stream of BleException values.
 */
package ble.notify;

import com.polidea.rxandroidble2.exceptions.BleException;

import io.reactivex.Observable;

public interface AdapterErrorSource {

    Observable<BleException> observeErrors();
}
