/*
 * Dialog click handler that closes the dialog, then opens the system location settings screen
 * through the given context.
 */
package app.ble

import android.content.Context
import android.content.Intent
import cn.pedant.SweetAlert.SweetAlertDialog

class OpenLocationSettingsListener(val context: Context) :
    SweetAlertDialog.OnSweetClickListener {

    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
        sweetAlertDialog.dismiss()
        val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
        context.startActivity(intent)
    }
}
