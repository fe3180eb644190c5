/*
 * Observer for the app-version request made from the login screen. A successful response of type 1
 * goes to checkVersion, which reads the installed version code and shows an update dialog when the
 * server's appVer is higher. The wording and buttons of that dialog depend on
 * activity.versionInfo's state. Other types and unsuccessful responses show an error dialog. A
 * stream error is logged, the login activity's dialog is dismissed and the error message is
 * toasted.
 */
package app.listener;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.model2.AppVersionResponse;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.LoginActivity;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import io.reactivex.observers.DisposableObserver;

import logging.Logger2;

public class VersionCheckObserver extends DisposableObserver<AppVersionResponse> {
    public final LoginActivity activity;

    public VersionCheckObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(AppVersionResponse response){

        // getType is read only on success; a failed response shows the server's errMsg as the
        // dialog text.
        if (response.isSuccess()){
            if (response.getType() == 1){
                checkVersion(response);
            } else {
                new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Sorry")
                        .setContentText("服务器返回版本类型错误")
                        .setConfirmText("确认")
                        .setConfirmClickListener(new WarningDismissListener(VersionCheckObserver.this))
                        .show();
            }
        } else {
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText(response.getErrMsg())
                    .setConfirmText("确认")
                    .setConfirmClickListener(new ErrorDismissListener(VersionCheckObserver.this))
                    .show();
        }
    }

    /**
     * Versions are compared as integers: an appVer of "12" against an installed version code of 10
     * shows a dialog, while "10" or lower shows nothing.
     */
    private void checkVersion(AppVersionResponse response) {
        String appVer = response.getAppVer();
        Context context = activity.getApplicationContext();
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 16384);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        int versionCode = packageInfo.versionCode;
        // 服务器版本号高于本地版本时提示更新
        if (Integer.valueOf(appVer) > versionCode) {
            SweetAlertDialog dialog;
            SweetAlertDialog.OnSweetClickListener listener;
            // The state comes from the activity's stored versionInfo, not from this response;
            // state 1 gives the forced dialog with no cancel button, and any other state adds one.
            if (activity.versionInfo.getState() == 1) {
                dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("版本更新")
                        .setContentText("强制更新")
                        .setConfirmText("前往下载");
                listener = new ForceUpdateListener(activity);
            } else {
                dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("版本更新")
                        .setContentText("正常更新")
                        .setConfirmText("前往下载")
                        .setCancelText("取消");
                listener = new NormalUpdateListener(activity);
            }
            // The listener is attached after the branch, so both variants share a single
            // setConfirmClickListener and show call.
            dialog.setConfirmClickListener(listener).show();
        }
    }

    @Override
    public void onError(Throwable e){
        Logger2.error(e);
        // The activity's dialog is dismissed before the toast so that it does not stay on screen
        // after the request fails.
        LoginActivity.dismissDialog(activity);
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void onComplete(){

    }
}
