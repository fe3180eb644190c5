/*
 * Lets one class serve both as a step that returns an ObservableSource and as a step that returns
 * a BluetoothDevice.
 */
package com.elromex.tspcarsupervise.utils.ble

import android.bluetooth.BluetoothDevice
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Applies the wrapped function; kind selects the expected result type.
 */
class KindMapper(val mapper: Function1<Any?, Any?>, val kind: Int) :
    Function<Any?, Any?> {

    /**
     * Kind 1 casts to BluetoothDevice. Kind 0 and every other value cast to ObservableSource. A
     * null result passes through, and a result of the wrong type throws ClassCastException.
     */
    override fun apply(o: Any?): Any? {
        return when (kind) {
            0 -> {
                mapper.invoke(o) as ObservableSource<Any?>?
            }
            1 -> {
                mapper.invoke(o) as BluetoothDevice?
            }
            else -> {
                mapper.invoke(o) as ObservableSource<Any?>?
            }
        }
    }
}
