package app.ble

import android.content.Context
import cn.pedant.SweetAlert.SweetAlertDialog
import helper.AppHelper

class DismissAndRunListener(val context: Context) :
    SweetAlertDialog.OnSweetClickListener {

    /**
     * Closes the dialog first, then passes the context to AppHelper.open.
     */
    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
        sweetAlertDialog.dismiss()
        AppHelper.open(context)
    }
}
