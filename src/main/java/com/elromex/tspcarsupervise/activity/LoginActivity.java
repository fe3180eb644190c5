/*
 * Login screen: on start it fills the form from saved preferences and asks the server for the app
 * version. A tap on the login button checks the form and runs a login made of two requests. The
 * version response is stored in versionInfo before VersionCheckObserver receives it. The login
 * result goes to LoginResultObserver together with the entered user name. The static helpers let
 * those observers close the progress dialog or open the download page.
 */
package com.elromex.tspcarsupervise.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.base.BaseActivity;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.SecurePrefs;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.utils.Urls;

import org.json.JSONException;
import org.json.JSONObject;

import app.listener.LoginResultObserver;
import app.listener.VersionCheckObserver;
import app.model2.AppVersionResponse;
import app.model2.UserInfo;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 登录: checks the app version, then logs in with the server's one-time random and the password.
 */
public class LoginActivity extends BaseActivity {

    public EditText mEtUserName;
    public EditText mEtUserPwd;
    public CheckBox mChbSavePwd;
    /** Reused to open the main screen. */
    public Intent intent = new Intent();
    /** Task id handed on to the main screen (from a push notification), may be null. */
    public String taskId;
    public AppVersionResponse versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Null when the screen was opened without that extra.
        taskId = getIntent().getStringExtra("TaskId");
        mEtUserName = findViewById(R.id.et_user_name);
        mEtUserPwd = findViewById(R.id.et_user_pwd);
        mChbSavePwd = findViewById(R.id.chb_save_pwd);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());

        // The saved password is filled in only while "save password" was checked at the last login.
        boolean savePwd = LoginPreferences.getInstance().preferences.getBoolean("state", false);
        // The user name is restored whatever the checkbox state, and is empty on first run.
        mEtUserName.setText(LoginPreferences.getInstance().preferences.getString("uname", ""));
        mChbSavePwd.setChecked(savePwd);
        if (savePwd) {
            mEtUserPwd.setText(SecurePrefs.getInstance(this).preferences.getString("upwd", ""));
        }
        // Sent on every creation of this screen, not only on the first app start.
        checkVersion();
    }

    /**
     * Wraps a JSON object as an application/json request body; every request this class sends goes
     * through it.
     */
    private static RequestBody body(JSONObject json) {
        return RequestBody.create(MediaType.parse("application/json"), json.toString());
    }

    private void checkVersion() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.Holder.INSTANCE.createService(ApiService.class)
                .getAppVersion(body(json))
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .doOnNext(response -> versionInfo = (AppVersionResponse) response)
                .subscribe(new VersionCheckObserver(this));
    }

    private void login() {
        // Only the user name is trimmed; the password is sent exactly as typed, so leading or
        // trailing spaces count.
        String userName = mEtUserName.getText().toString().trim();
        String password = mEtUserPwd.getText().toString();
        // An empty user name is reported before the password, and neither case opens the dialog or
        // sends a request.
        if (userName.isEmpty()) {
            ToastUtils.showToast("请输入用户名");
            return;
        }
        if (password.isEmpty()) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        showDialog("正在登录");
        ApiService service = ApiClient.Holder.INSTANCE.createService(ApiService.class);
        JSONObject json = new JSONObject();
        try {
            json.put("uname", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Two requests in a row: first the one-time random for this user, then the login carrying
        // that random.
        service.getRandom(body(json))
                .flatMap(random -> {
                    // A failed random response is passed on unchanged, so the observer can receive
                    // a failure from either step and the login request is not sent.
                    if (!random.isSuccess()) {
                        return Observable.just(random);
                    }
                    JSONObject login = new JSONObject();
                    // A JSONException thrown inside this lambda ends the stream with an error,
                    // instead of only being printed like the puts above.
                    login.put("uname", userName);
                    login.put("upwd", password);
                    login.put("random", random.getRandom());
                    return service.login(body(login));
                })
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new LoginResultObserver(this, userName));
    }

    /**
     * Lets code outside this class close the progress dialog that login opened.
     */
    public static void dismissDialog(LoginActivity activity) {
        activity.dismissDialog();
    }

    /** Opens the download page of the new version. */
    public static void openLink(LoginActivity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Urls.updateUrl)));
    }

    @Override
    public String setToolBarTitle() {
        return "登录";
    }

    @Override
    public void setScanResult(String result) {
    }
}
