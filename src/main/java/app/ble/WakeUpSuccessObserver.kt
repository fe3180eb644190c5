/*
 * Follows a wake-up request for BleBatchChecker's current item. Any emitted value marks the item
 * on and connects to it. An error saves the item, sets its task to FAIL for the listener, shows an
 * error toast and advances the batch to the next item.
 */
package app.ble

import com.elromex.tspcarsupervise.entity.TaskList
import com.elromex.tspcarsupervise.utils.ToastUtils
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker
import io.reactivex.observers.DisposableObserver

class WakeUpSuccessObserver : DisposableObserver<Any>() {

    override fun onError(e: Throwable) {
        BleBatchChecker.INSTANCE.saveCurrentToDb()
        val l = BleBatchChecker.stateListener
        if (l != null) {
            val tl = BleBatchChecker.currentItem!!.taskList
            tl.checkState = TaskList.State.FAIL
            l.onFail(tl)
        }
        ToastUtils.showErrorToast("唤醒失败")
        BleBatchChecker.INSTANCE.moveToNext()
    }

    override fun onNext(o: Any) {
        BleBatchChecker.currentItem!!.isOn = true
        BleBatchChecker.INSTANCE.connectCurrent(BleBatchChecker.INSTANCE)
    }

    override fun onComplete() {}
}
