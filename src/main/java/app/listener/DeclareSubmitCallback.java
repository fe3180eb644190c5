/*
 * Handles the xUtils reply to a declaration submit from AddDeclareActivity. A successful reply
 * closes open DeclareRecordActivity screens, shows a toast, opens a new record screen, and
 * finishes the form. A failed reply shows the server's message in an alert whose confirm button
 * finishes the form through DeclareFinishClickListener. Transport errors only show a toast, and
 * onFinished closes the progress dialog.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.AddDeclareActivity;
import com.elromex.tspcarsupervise.activity.DeclareRecordActivity;
import com.elromex.tspcarsupervise.utils.GsonUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import app.device.CommonUtils;
import logging.Logger2;
import app.model2.OperationResponse;

import org.xutils.common.Callback;

public class DeclareSubmitCallback implements Callback.CommonCallback<String> {

    public final AddDeclareActivity activity;

    public DeclareSubmitCallback(AddDeclareActivity addDeclareActivity) {
        this.activity = addDeclareActivity;
    }

    @Override
    public void onSuccess(String result) {
        Logger2.tree.logDebug("result: " + result);
        // xUtils reads the reply as the String this callback declares.
        OperationResponse response = GsonUtils.fromJson(result, OperationResponse.class);
        if (response.isSuccess()) {
            // Record screens are closed before the jump below, so the new record screen does not
            // open on top of an older copy.
            CommonUtils.getInstance().finishActivityOfClass(DeclareRecordActivity.class);
            ToastUtils.showToast("故障申报成功");
            activity.jumpTo(activity, DeclareRecordActivity.class);
            activity.finish();
        } else {
            // The alert passes this callback to the listener, which reaches the activity through
            // it.
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText(response.getErrMsg())
                    .setConfirmText("确认")
                    .setConfirmClickListener(new DeclareFinishClickListener(this))
                    .show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The form stays open on a transport error, so the user can submit again.
        Logger2.tree.logDebug("submit error: " + ex);
        ToastUtils.showToast("故障申报失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        // onFinished runs after success, error or cancel. The null and isShowing checks handle a
        // dialog that was never created or is already closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
