/*
 * Handles the password-change response. On success it deletes the saved password and shows a
 * success dialog whose confirm button logs the user out through LogoutConfirmListener. On failure
 * it shows the server's error message, and confirming clears the three password fields through
 * ModifyPwdClearClickListener. A transport error dismisses the activity's dialog and shows a
 * toast.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.ModifyPwdActivity;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import app.model2.AckResponse;
import io.reactivex.observers.DisposableObserver;

import static logging.Logger2.logError;

/**
 * description：修改密码监听
 */
public class ModifyPwdObserver extends DisposableObserver{
    public final ModifyPwdActivity activity;

    public ModifyPwdObserver(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        AckResponse ackResponse = (AckResponse) o;
        SweetAlertDialog dialog;
        SweetAlertDialog.OnSweetClickListener listener;
        if (ackResponse.isSuccess()){
            // commit() writes the removal synchronously, so the old password is already gone
            // before the logout dialog appears.
            activity.mPwdEditor.remove("upwd").commit();
            dialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("修改成功，请重新登陆！")
                    .setContentText("")
                    .setConfirmText("确认");
            // The observer passes itself to the handler so it can reach the activity to start the
            // login screen and finish this one.
            listener = new LogoutConfirmListener(ModifyPwdObserver.this);
        }else {
            dialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText(ackResponse.getErrMsg())
                    .setConfirmText("确认");
            listener = new ModifyPwdClearClickListener(ModifyPwdObserver.this);
        }
        // Each branch only builds the dialog and chooses its handler. Attaching the handler and
        // showing the dialog happens once, here.
        dialog.setConfirmClickListener(listener)
                .show();
    }

    @Override
    public void onError(Throwable e) {
        logError(e);
        activity.dismissDialog();
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
