package app.ble

import com.elromex.tspcarsupervise.entity.TaskList
import com.elromex.tspcarsupervise.http.GeoClient
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker
import io.reactivex.functions.Consumer
import okhttp3.Response

/**
 * Parses the reverse-geocoding HTTP response into an address, stores it, then uploads the
 * Bluetooth info.
 */
class AddressResponseConsumer(
    val latitude: Double,
    val longitude: Double,
    val sessionMode: Boolean,
    val controller: BleBatchChecker
) : Consumer<Any?> {

    override fun accept(obj: Any?) {
        val response = obj as Response?
        try {
            val body = response?.body?.string()
            val addr = GeoClient.parseAddress(body, latitude, longitude)
            // Session mode sets the address on the current entry only. Otherwise it is stored
            // globally, the tid fetch starts and the listener sees the task as loading.
            if (sessionMode) {
                BleBatchChecker.currentItem?.address = addr
            } else {
                BleBatchChecker.address = addr
                BleBatchChecker.INSTANCE.fetchTid()
                val l = BleBatchChecker.stateListener
                if (l != null) {
                    val tl = BleBatchChecker.currentItem!!.taskList
                    tl.checkState = TaskList.State.LOADING
                    l.onLoading(tl)
                }
            }
            // The upload runs in both modes. Any exception, including from reading or parsing the
            // body, is printed and swallowed.
            BleBatchChecker.INSTANCE.uploadBluetoothInfo()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
