/*
 * Handles a car state reply while waiting for a car to wake, and keeps the request body so it can
 * query again. If the reply reports the car on, the current item is marked on and connected. With
 * no stage, it sends a wake-up. Stage 2 fails the item: it is saved, its task is set to FAIL for
 * the listener, an error toast shows and the batch moves on. Errors, unsuccessful replies and off
 * replies at other stages query again with the same body and stage.
 */
package app.ble

import com.elromex.tspcarsupervise.entity.TaskList
import com.elromex.tspcarsupervise.model.CarState
import com.elromex.tspcarsupervise.utils.ToastUtils
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker
import io.reactivex.observers.DisposableObserver
import logging.Logger2
import okhttp3.RequestBody

class WakeUpWithBodyObserver(
    val stage: Long?,
    val requestBody: RequestBody
) : DisposableObserver<Any?>() {

    override fun onError(e: Throwable) {
        Logger2.logThrowable(e)
        // Unless the stage is 2, each error issues one more car state query with the unchanged
        // body and stage.
        if (stage == null || stage != 2L) {
            BleBatchChecker.INSTANCE.queryCarState(BleBatchChecker.INSTANCE, requestBody, stage)
        } else {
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

    override fun onNext(o: Any?) {
        if ((o as CarState).IsSuccess) {
            // An IsOn of "1" connects at once, whatever the stage.
            if ("1" == o.IsOn) {
                BleBatchChecker.currentItem!!.isOn = true
                BleBatchChecker.INSTANCE.connectCurrent(BleBatchChecker.INSTANCE)
            } else if (stage == null) {
                BleBatchChecker.INSTANCE.sendWakeup(BleBatchChecker.INSTANCE)
            } else if (stage == 2L) {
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
                // Any other stage, for example 1, queries the car state again with the unchanged
                // body and stage.
                BleBatchChecker.INSTANCE.queryCarState(BleBatchChecker.INSTANCE, requestBody, stage)
            }
        } else {
            if (stage == null || stage != 2L) {
                // The server's ErrMsg is logged before the retry. At stage 2 it is not logged.
                Logger2.logger.logMessage(o.ErrMsg)
                BleBatchChecker.INSTANCE.queryCarState(BleBatchChecker.INSTANCE, requestBody, stage)
            } else {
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
    }

    override fun onComplete() {
        // NOP
    }
}
