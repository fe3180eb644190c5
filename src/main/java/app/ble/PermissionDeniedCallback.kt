package app.ble

import android.app.Activity
import cn.pedant.SweetAlert.SweetAlertDialog
import com.elromex.tspcarsupervise.utils.ble.BleManager
import com.hjq.permissions.permission.base.IPermission
import app.permission.PermissionCallback

/**
 * 权限回调：有权限被拒绝时弹窗引导到设置。
 */
class PermissionDeniedCallback(
    val manager: BleManager,
    val activity: Activity,
) : PermissionCallback {

    override fun onResult(
        granted: List<IPermission>,
        denied: List<IPermission>,
    ) {
        // The dialog appears when at least one permission is denied, even if others were granted.
        // The granted list is not read. Confirm hands off to DismissAndRunListener.
        if (denied.isNotEmpty()) {
            SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("权限不足")
                .setContentText("请在设置中开启蓝牙和定位权限")
                .setConfirmText("去设置")
                .setConfirmClickListener(DismissAndRunListener(activity))
                .show()
        }
    }

}
