/*
 * Wraps a lambda as an RxJava Function that maps each item to an ObservableSource.
 */
package app.ble

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ObservableMapperC(
    val mapper: (Any?) -> ObservableSource<*>,
) : Function<Any, ObservableSource<*>> {

    override fun apply(t: Any?): ObservableSource<*> = mapper(t)
}
