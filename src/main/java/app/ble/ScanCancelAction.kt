/*
 * When an RxJava subscription is disposed, stops device discovery and unregisters the found-device
 * receiver. A null adapter skips the discovery step, and an unregister error, such as for a
 * receiver that was never registered, is swallowed.
 */
package app.ble

import android.app.Activity
import com.elromex.tspcarsupervise.utils.ble.BleManager
import io.reactivex.functions.Cancellable

/**
 * RxJava Cancellable：停止扫描并注销广播接收器 (receiver)。
 */
class ScanCancelAction(
    val activity: Activity,
    val receiver: BleManager.DeviceFoundReceiver,
) : Cancellable {

    override fun cancel() {
        val adapter = BleManager.getAdapter2(activity)
        adapter?.cancelDiscovery()
        try {
            activity.unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }

}
