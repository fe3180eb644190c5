/*
 * Confirm handler for a failed password change. It empties the old-password, new-password and
 * confirm fields of the owner's activity, then dismisses the dialog.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * description：修改密码清除回调
 */
public class ModifyPwdClearClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final ModifyPwdObserver owner;

    public ModifyPwdClearClickListener(ModifyPwdObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // All three fields are reset so the user starts the change again with empty inputs.
        owner.activity.mEtModifyPwdPre.setText("");
        owner.activity.mEtModifyPwdNew.setText("");
        owner.activity.mEtModifyPwdNewConfirm.setText("");
        sweetAlertDialog.dismiss();
    }
}
