/*
 * Groups a TaskList and its source type with mutable fields for address loading, Bluetooth name,
 * on state and a NotificationAction result.
 */
package app.ble

import com.elromex.tspcarsupervise.entity.Address
import com.elromex.tspcarsupervise.entity.TaskList

data class CheckVehicle(
    val taskList: TaskList,
    val sourceType: Int,
    var address: Address? = null,
    var addressLoadFailed: Boolean = false,
    var bluetoothName: String? = null,
    var isOn: Boolean = false,
    var result: NotificationAction? = null,
)
