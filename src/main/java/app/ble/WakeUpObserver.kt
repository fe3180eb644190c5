/*
 * Handles a car state reply during the wake-up flow for BleBatchChecker's current item. If the
 * reply reports the car on, the item is marked on and connected. With no stage, it sends a
 * wake-up. Only stage 2 ends the item as failed: it is saved, its task goes to FAIL for the
 * listener, an error toast shows and the batch moves to the next item.
 */
package app.ble

import com.elromex.tspcarsupervise.entity.TaskList
import com.elromex.tspcarsupervise.model.CarState
import com.elromex.tspcarsupervise.utils.ToastUtils
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker
import io.reactivex.observers.DisposableObserver
import logging.Logger2

class WakeUpObserver(val stage: Long?) : DisposableObserver<Any?>() {

    override fun onError(e: Throwable) {
        Logger2.logThrowable(e)
        // An error is only logged unless the stage is 2. A null stage or any other stage does
        // nothing further here.
        if (stage == null || stage != 2L) {
            return
        }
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

    override fun onNext(o: Any?) {
        if ((o as CarState).IsSuccess) {
            // An IsOn of "1" takes priority over stage, so the item is marked on and the
            // connection starts at once.
            if ("1" == o.IsOn) {
                BleBatchChecker.currentItem!!.isOn = true
                BleBatchChecker.INSTANCE.connectCurrent(BleBatchChecker.INSTANCE)
                return
            }
            // With no stage, a car that answers but is off gets a wake-up command.
            if (stage == null) {
                BleBatchChecker.INSTANCE.sendWakeup(BleBatchChecker.INSTANCE)
                return
            }
            // Stages other than null and 2, such as 1, return here without changing any state.
            if (stage != 2L) return
            BleBatchChecker.INSTANCE.saveCurrentToDb()
            val l = BleBatchChecker.stateListener
            if (l != null) {
                val tl = BleBatchChecker.currentItem!!.taskList
                tl.checkState = TaskList.State.FAIL
                l.onFail(tl)
            }
            ToastUtils.showErrorToast("唤醒失败")
            BleBatchChecker.INSTANCE.moveToNext()
        } else {
            // An unsuccessful reply ends the item only at stage 2. Other stages return without
            // action.
            if (stage == null || stage != 2L) return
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
    }

    override fun onComplete() {}
}
