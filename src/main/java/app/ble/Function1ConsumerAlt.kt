/*
 * Adapts a one-argument lambda into an RxJava Consumer that forwards each item.
 */
package app.ble

import io.reactivex.functions.Consumer

class Function1ConsumerAlt(
    val action: (Any?) -> Unit,
) : Consumer<Any> {

    override fun accept(t: Any?) {
        action(t)
    }
}
