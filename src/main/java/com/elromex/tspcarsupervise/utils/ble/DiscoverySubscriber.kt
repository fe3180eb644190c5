package com.elromex.tspcarsupervise.utils.ble

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.IntentFilter
import app.ble.ScanCancelAction
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.BiFunction

/**
 * Holds either a Function2 (used by apply) or the Activity (used by subscribe).
 *
 * subscribe registers a BroadcastReceiver for BluetoothDevice.ACTION_FOUND, starts
 * discovery and sets a cancellable built from the activity and the receiver.
 */
class DiscoverySubscriber(val payload: Any?) :
    ObservableOnSubscribe<BluetoothDevice>, BiFunction<Any?, Any?, Any?> {

    /**
     * Only valid when the payload is a Function2. The result is cast to Observable, so any other
     * result type throws ClassCastException.
     */
    override fun apply(t1: Any?, t2: Any?): Any? = payload!!.let { (it as Function2<Any?, Any?, Any?>) }.invoke(t1, t2) as Observable<*>?

    override fun subscribe(emitter: ObservableEmitter<BluetoothDevice>) {
        // Only valid when the payload is an Activity. A null or other payload throws before any
        // receiver is registered.
        val activity: Activity = (payload as Activity?)!!
        val receiver = BleManager.DeviceFoundReceiver(emitter)
        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        // The receiver is registered before discovery starts, so no ACTION_FOUND broadcast from
        // this scan is missed.
        activity.registerReceiver(receiver, filter)
        BleManager.getAdapter2(activity)?.startDiscovery()
        // On disposal, ScanCancelAction is given this activity and receiver.
        emitter.setCancellable(ScanCancelAction(activity, receiver))
    }
}
