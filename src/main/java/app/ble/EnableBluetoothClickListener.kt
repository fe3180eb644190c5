/*
 * Dialog click handler that closes the dialog, then starts the system request to turn Bluetooth on
 * through the given context.
 */
package app.ble

import android.content.Context
import android.content.Intent
import cn.pedant.SweetAlert.SweetAlertDialog

class EnableBluetoothClickListener(val context: Context) :
    SweetAlertDialog.OnSweetClickListener {

    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
        sweetAlertDialog.dismiss()
        val intent = Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
        context.startActivity(intent)
    }
}
