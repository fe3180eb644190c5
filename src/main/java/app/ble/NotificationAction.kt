package app.ble

/** What one T-box frame read over Bluetooth carries: the plate number and the VIN. */
class NotificationAction(@JvmField val plateNo: String, @JvmField val vin: String)
