package ble

import com.elromex.tspcarsupervise.utils.ble.BleManager
import io.reactivex.functions.Action

/** The scan ran its full time without finding the device. */
class ScanCompleteAction(val callback: BleManager.ScanCallback?) : Action {
    override fun run() {
        callback?.onError("未搜索到蓝牙设备")
    }
}
