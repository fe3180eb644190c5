/*
 * Wraps a Kotlin one-argument function as an RxJava Function and casts each result to
 * ObservableSource.
 */
package app.ble

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class Function1Mapper(val mapper: Function1<Any?, Any?>) :
    Function<Any?, Any?> {

    override fun apply(obj: Any?): Any? = mapper.invoke(obj) as ObservableSource<Any?>?
}
