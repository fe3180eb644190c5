/*
 * Handles the scan for the batch's current vehicle. A found device ends the scan and starts a
 * connection, whose result goes to BleResultCallback. A scan error saves the item, marks it FAIL
 * and moves the batch on.
 */
package com.elromex.tspcarsupervise.utils.ble

import android.bluetooth.BluetoothDevice
import android.text.TextUtils
import com.elromex.tspcarsupervise.entity.TaskList
import com.elromex.tspcarsupervise.utils.ToastUtils
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker.BleResultCallback
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker.Companion.bleManager
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker.Companion.currentItem
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker.Companion.INSTANCE
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker.Companion.stateListener

class BleConnectCallback : BleManager.ScanCallback {

    override fun onError(msg: String) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showSingleToast(msg)
        }
        INSTANCE.saveCurrentToDb()

        stateListener?.run {
            currentItem!!.taskList.checkState = TaskList.State.FAIL
            onFail(currentItem!!.taskList)
        }
        INSTANCE.moveToNext()
    }

    override fun onDeviceFound(device: BluetoothDevice, isBle: Boolean) {
        // Scanning stops before connecting, so this is the only device tried for the current item.
        bleManager!!.stopScan()
        bleManager!!.connect(device, false, BleResultCallback())
    }
}
