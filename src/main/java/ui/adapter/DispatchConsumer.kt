/*
 * Lets one Consumer class serve both a value handler and a failure path. The target must match the
 * kind, or the unchecked cast fails when accept runs.
 */
package ui.adapter

import com.elromex.tspcarsupervise.utils.ToastUtils
import io.reactivex.functions.Consumer
import ui.checkdriver.TaskListAdapter

/**
 * 按 kind 分派：0 把值交给传入的函数，其余关闭目标的对话框并提示获取位置信息失败
 */
class DispatchConsumer(private val target:Any?,private val kind : Int) : Consumer<Any?> {
    override fun accept(t:Any?) {
        when(kind){
            0 -> (target as (t : Any?) -> Unit)(t)
            else -> {
                (target as TaskListAdapter).dismissDialog()
                ToastUtils.showSingleToast("获取位置信息失败")
            }
        }
    }
}
