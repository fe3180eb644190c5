/*
 * Profile menu screen: two entries open the account screen and the change-password screen, and the
 * log-out entry asks for confirmation first.
 */
package com.elromex.tspcarsupervise.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.base.BaseActivity;

import java.util.ArrayList;

import app.device.CommonUtils;

/**
 * 我的: account information, change password and log out.
 */
public class MeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        initToolBar();
        showOrHideToolBarNavigation(true);
        setScanShow(false);
        findViewById(R.id.tv_me_account).setOnClickListener(v -> toShowActivity(this, AccountActivity.class));
        findViewById(R.id.tv_me_modify_pwd).setOnClickListener(v -> toShowActivity(this, ModifyPwdActivity.class));
        findViewById(R.id.tv_me_logout).setOnClickListener(v -> new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定退出登录？")
                .setConfirmText("确认")
                .setCancelText("取消")
                .setConfirmClickListener(dialog -> {
                    // The dialog is closed before logout finishes the screens.
                    dialog.dismiss();
                    logout();
                })
                .show());
    }

    /** Closes every screen and opens the login screen. */
    private void logout() {
        // The login screen is started before the loop; it is created only after this method
        // returns, so it is not in the copy and stays open.
        startActivity(new Intent(this, LoginActivity.class));
        // Iterates over a copy because screens based on NiubActivity remove themselves from
        // activityStack when destroyed.
        for (Object activity : new ArrayList<Object>(CommonUtils.activityStack)) {
            ((Activity) activity).finish();
        }
    }

    @Override
    public String setToolBarTitle() {
        return "我的";
    }

    @Override
    public void setScanResult(String result) {
    }
}
