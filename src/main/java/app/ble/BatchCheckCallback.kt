package app.ble

import com.elromex.tspcarsupervise.entity.TaskList

/** Row state changes reported by BleBatchChecker while a batch runs. */
interface BatchCheckCallback {
    fun onIdle(task: TaskList)
    fun onLoading(task: TaskList)
    fun onConnecting(task: TaskList)
    fun onSuccess(task: TaskList)
    fun onFail(task: TaskList)
}
