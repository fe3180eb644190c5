/*
 * Change-password screen: after local checks it posts the user name saved at login with the old
 * and new password. It closes the progress dialog on each response and hands that response to
 * ModifyPwdObserver. The screen also keeps an editor on the secure preferences that hold the saved
 * password, and exposes dismissDialog as public.
 */
package com.elromex.tspcarsupervise.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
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

import org.json.JSONException;
import org.json.JSONObject;

import app.listener.ModifyPwdObserver;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 修改密码: old, new and confirmed new password; on success the user logs in again.
 */
public class ModifyPwdActivity extends BaseActivity {

    public EditText mEtModifyPwdPre;
    public EditText mEtModifyPwdNew;
    public EditText mEtModifyPwdNewConfirm;
    /** Editor of the saved password. */
    public SharedPreferences.Editor mPwdEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        initToolBar();
        showOrHideToolBarNavigation(true);
        setScanShow(false);
        mEtModifyPwdPre = findViewById(R.id.et_modify_pwd_pre);
        mEtModifyPwdNew = findViewById(R.id.et_modify_pwd_new);
        mEtModifyPwdNewConfirm = findViewById(R.id.et_modify_pwd_new_confirm);
        // Opened on the same SecurePrefs store that LoginActivity reads the saved password "upwd"
        // from.
        mPwdEditor = SecurePrefs.getInstance(this).preferences.edit();
        findViewById(R.id.btn_modify_pwd).setOnClickListener(v -> modifyPwd());
    }

    private void modifyPwd() {
        // Neither password is trimmed, so spaces are part of the value.
        String oldPwd = mEtModifyPwdPre.getText().toString();
        String newPwd = mEtModifyPwdNew.getText().toString();
        // An empty password in either field stops here, and the confirm field is compared only
        // afterwards; for example old a, new b, confirm c gives the mismatch toast.
        if (oldPwd.isEmpty() || newPwd.isEmpty()) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        if (!newPwd.equals(mEtModifyPwdNewConfirm.getText().toString())) {
            ToastUtils.showToast("两次输入的新密码不一致");
            return;
        }
        showDialog("正在提交");
        JSONObject json = new JSONObject();
        try {
            // Sends the user name saved at login; if none was saved, an empty string is sent.
            json.put("uname", LoginPreferences.getInstance().preferences.getString("uname", ""));
            json.put("oldPwd", oldPwd);
            json.put("newPwd", newPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.Holder.INSTANCE.createService(ApiService.class)
                .changePwd(RequestBody.create(MediaType.parse("application/json"), json.toString()))
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .doOnNext(response -> dismissDialog())
                .subscribe(new ModifyPwdObserver(this));
    }

    /**
     * Public and only delegates to the base class.
     */
    @Override
    public void dismissDialog() {
        super.dismissDialog();
    }

    @Override
    public String setToolBarTitle() {
        return "修改密码";
    }

    @Override
    public void setScanResult(String result) {
    }
}
