package app.ble

import android.content.Context
import cn.pedant.SweetAlert.SweetAlertDialog
import permission.PermissionSettings

class DismissAndRunListener(val context: Context) :
    SweetAlertDialog.OnSweetClickListener {

    /**
     * Closes the dialog first, then opens this app's page in the system settings.
     */
    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
        sweetAlertDialog.dismiss()
        PermissionSettings.openSettings(context)
    }
}
