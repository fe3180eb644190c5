/*
 * Wraps a Kotlin function as an RxJava Consumer for subscribe calls.
 */
package ui.adapter

import io.reactivex.functions.Consumer

/**
 * 把收到的值交给传入的函数
 */
class FunctionConsumer(private val action: (t: Any?) -> Unit) : Consumer<Any> {
    override fun accept(t:Any?) {
        action.invoke(t)
    }
}
