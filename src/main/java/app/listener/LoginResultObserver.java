/*
 * Processes the login response. On success it caches the user's details in LoginPreferences,
 * stores or removes the saved password depending on the checkbox, and then opens either the
 * password-change screen or the main screen. On failure it hides the progress dialog and shows the
 * server's error message. The progress dialog is also dismissed in onError and onComplete.
 */
package app.listener;

import android.content.Intent;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.LoginActivity;
import com.elromex.tspcarsupervise.activity.MainActivity;
import com.elromex.tspcarsupervise.activity.ModifyPwdActivity;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SecurePrefs;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import app.model2.UserInfo;
import io.reactivex.observers.DisposableObserver;

import static logging.Logger2.logError;

/**
 * description：登录回调处理
 */
public class LoginResultObserver extends DisposableObserver{

    /**
     * The name that was typed, saved as "uname" because the response does not provide it.
     */
    public final String userName;

    public LoginResultObserver(LoginActivity activity, String userName) {
        loginActivity = activity;
        this.userName = userName;
    }

    public final LoginActivity loginActivity;

    @Override
    public void onNext(Object data) {
        UserInfo userInfo = (UserInfo) data;
        // The result is cast to UserInfo and branches on isSuccess. A response of another type
        // throws ClassCastException.
        if (userInfo.isSuccess()) {
            //登录后缓存必要的数据
            LoginPreferences.getInstance().preferences.edit().putString("uname", userName).apply();
            LoginPreferences.getInstance().preferences.edit().putString("utype", userInfo.getUtype()).apply();
            LoginPreferences.getInstance().preferences.edit().putInt("user_uid", userInfo.getUid()).apply();
            // Missing optional fields are stored as "", so later reads of tureName, phone, company
            // or area return "" rather than a stale value.
            String tureName = StringUtils.isNotEmpty(userInfo.getTureName()) ? userInfo.getTureName() : "";
            LoginPreferences.getInstance().preferences.edit().putString("tureName", tureName).apply();
            String phone = StringUtils.isNotEmpty(userInfo.getPhone()) ? userInfo.getPhone() : "";
            LoginPreferences.getInstance().preferences.edit().putString("phone", phone).apply();
            String company = StringUtils.isNotEmpty(userInfo.getCompany()) ? userInfo.getCompany() : "";
            LoginPreferences.getInstance().preferences.edit().putString("company", company).apply();
            String area = StringUtils.isNotEmpty(userInfo.getArea()) ? userInfo.getArea() : "";
            LoginPreferences.getInstance().preferences.edit().putString("area", area).apply();
            LoginPreferences.getInstance().preferences.edit().putBoolean("user_is_branch_warehouse", userInfo.getBranchWarehouse()).apply();
            // The password is kept in SecurePrefs only while the save-password box is checked. If
            // the box is unchecked, any earlier saved "upwd" is removed.
            if (loginActivity.mChbSavePwd.isChecked()) {
                SecurePrefs.getInstance(loginActivity).preferences.edit().putString("upwd", loginActivity.mEtUserPwd.getText().toString()).apply();
            } else {
                SecurePrefs.getInstance(loginActivity).preferences.edit().remove("upwd").apply();
            }
            // "state" stores the checkbox value so the next launch knows whether a saved password
            // should exist.
            LoginPreferences.getInstance().preferences.edit().putBoolean("state", loginActivity.mChbSavePwd.isChecked()).apply();
            // A firstLogin value of 0 forces a password change. The login screen is not finished,
            // so it stays below ModifyPwdActivity.
            if (userInfo.firstLogin == 0) {
                Toast.makeText(ToastUtils.getAppContext(), "请先修改默认密码！", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                intent.setClass(loginActivity, ModifyPwdActivity.class);
                loginActivity.startActivity(intent);
            } else {
                // The login activity's own intent is reused with MainActivity as target, so extras
                // already on it are carried over. TaskId is added only when the activity has one.
                loginActivity.intent.setClass(loginActivity, MainActivity.class);
                if (loginActivity.taskId != null) {
                    loginActivity.intent.putExtra("TaskId", loginActivity.taskId);
                }
                loginActivity.startActivity(loginActivity.intent);
                loginActivity.finish();
            }
        } else {
            // The progress dialog is hidden before the error dialog opens, so the two are never
            // shown together.
            LoginActivity.dismissDialog(loginActivity);
            new SweetAlertDialog(loginActivity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText(((UserInfo) data).getErrMsg())
                    .setConfirmText("确认")
                    .setConfirmClickListener(new DismissOnlyListener(this))
                    .show();
        }
    }

    @Override
    public void onError(Throwable e) {
        logError(e);
        // On a network or parsing error, the dialog is dismissed and the exception message is
        // shown as a toast.
        LoginActivity.dismissDialog(loginActivity);
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void onComplete() {
        // This also closes the dialog on the success paths, where onNext does not dismiss it.
        LoginActivity.dismissDialog(loginActivity);
    }
}
