/*
 * Sweet-alert listener that keeps an untyped target and a kind, and on click hands the target, as
 * a SendVideoActivity, to PermissionSettings.openSettings.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.SendVideoActivity;

import permission.PermissionSettings;

/**
 * 多内部类合并到一个
 */
public final class SendVideoCloseListener implements SweetAlertDialog.OnSweetClickListener {
    public final int kind;
    public final Object target;

    /**
     * onClick needs a SendVideoActivity target.
     */
    public SendVideoCloseListener(Object playbackInfo, int i) {
        // The parameter named playbackInfo becomes the target; anything other than a
        // SendVideoActivity makes onClick throw ClassCastException.
        this.target = playbackInfo;
        // kind is stored but onClick never reads it, so every instance behaves the same.
        this.kind = i;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // 隐藏Dialog，并跳转到设置页
        SendVideoActivity activity = (SendVideoActivity) this.target;
        dialog.dismiss();
        PermissionSettings.openSettings(activity);
    }
}
