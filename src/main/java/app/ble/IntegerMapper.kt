/*
 * Adapts a lambda into an RxJava Function that maps each item to an Int.
 */
package app.ble

import io.reactivex.functions.Function

class IntegerMapper(
    val mapper: (Any?) -> Int,
) : Function<Any, Int> {

    override fun apply(t: Any?): Int = mapper(t)

}
