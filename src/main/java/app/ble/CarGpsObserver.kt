/*
 * Handles the car's location reply for the current batch item. A usable position starts reverse
 * geocoding, and a failed or empty one marks the address as failed. Every outcome, including an
 * error, then uploads the Bluetooth info.
 */
package app.ble

import app.model2.LocationResponse
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker
import io.reactivex.observers.DisposableObserver
import logging.Logger2

class CarGpsObserver : DisposableObserver<Any?>() {

    override fun onError(e: Throwable) {
        Logger2.logThrowable(e)
        BleBatchChecker.currentItem!!.addressLoadFailed = true
        BleBatchChecker.INSTANCE.uploadBluetoothInfo()
    }

    override fun onNext(o: Any?) {
        val lr = o as LocationResponse
        // A position is used only when the reply succeeded and neither coordinate is the string
        // "0".
        if (lr.isSuccess && "0" != lr.lon && "0" != lr.lat) {
            BleBatchChecker.INSTANCE.reverseGeocode(lr.lat!!.toDouble(), lr.lon!!.toDouble(), true)
        } else {
            BleBatchChecker.currentItem!!.addressLoadFailed = true
        }
        BleBatchChecker.INSTANCE.uploadBluetoothInfo()
    }

    override fun onComplete() {}
}
