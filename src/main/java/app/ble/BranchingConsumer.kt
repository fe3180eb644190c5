/*
 * Adapts a lambda to an RxJava Consumer; every kind value runs the same action.
 */
package app.ble

import io.reactivex.functions.Consumer

class BranchingConsumer(
    val action: (Any?) -> Unit,
    val kind: Int,
) : Consumer<Any> {

    override fun accept(t: Any?) {
        when (kind) {
            else -> action(t)
        }
    }

}
