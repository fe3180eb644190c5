package app.ble

import io.reactivex.functions.Consumer

/**
 * 把 Function1 适配为 RxJava Consumer。
 */
class Function1Consumer(
    val action: (Any?) -> Unit,
) : Consumer<Any> {

    /**
     * Nulls are passed through; exceptions from action propagate to the caller.
     */
    override fun accept(t: Any?) {
        action(t)
    }

}
