/*
 * Shows the signed-in user's account details, read from the shared LoginPreferences store: real
 * name, phone, company, login name and user type. The views are bound by ButterKnife. Each text
 * comes from a stored string, and a missing key shows as empty text. The user type is a stored
 * code mapped to a role label.
 */
package com.elromex.tspcarsupervise.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.base.BaseToolbarActivity;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.LoginPreferences;

/**
 * Description:账户信息界面
 */
public class AccountActivity extends BaseToolbarActivity {
    @BindView(R.id.tv_me_account_uname)
    public TextView mTvMeAccountUname;

    @BindView(R.id.tv_me_account_contact)
    public TextView mTvMeAccountContact;

    @BindView(R.id.tv_me_account_orga)
    public TextView mTvMeAccountOrga;

    @BindView(R.id.tv_me_account_account)
    public TextView mTvMeAccountAccount;

    @BindView(R.id.tv_me_account_utype)
    public TextView mTvMeAccountUtype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Binding must come after setContentView, so the fields exist before initViews and the
        // setText calls below use them.
        ButterKnife.bind(this);
        showLoadingDialog();
        initViews();
        setBackButtonVisible(true);

        LoginPreferences loginPreferences = LoginPreferences.getInstance();
        String value = AppConstants.value;
        // The key is read exactly as spelled, "tureName". A different spelling here would not
        // match the stored entry and would show empty text.
        mTvMeAccountUname.setText(loginPreferences.preferences.getString("tureName", ""));
        mTvMeAccountContact.setText(LoginPreferences.getInstance().preferences.getString("phone", ""));
        mTvMeAccountOrga.setText(LoginPreferences.getInstance().preferences.getString("company", ""));
        mTvMeAccountAccount.setText(LoginPreferences.getInstance().preferences.getString("uname", ""));

        // The codes map as follows: "1" gives driver, "2" dispatcher, "3" supervisor and "0"
        // administrator. Any other value, including a missing one read as "", leaves the type
        // view's text unchanged.
        if (LoginPreferences.getInstance().preferences.getString("utype", "").equals("1")){
            mTvMeAccountUtype.setText("司机");
        }else if (LoginPreferences.getInstance().preferences.getString("utype", "").equals("2")){
            mTvMeAccountUtype.setText("调度员");
        }else if (LoginPreferences.getInstance().preferences.getString("utype", "").equals("3")){
            mTvMeAccountUtype.setText("监管员");
        }else if (LoginPreferences.getInstance().preferences.getString("utype", "").equals("0")) {
            mTvMeAccountUtype.setText("管理员");
        }
    }

    @Override
    public String getTitleText() {
        // The title comes from a string resource, so it follows the device language.
        return getResources().getString(R.string.me_account);
    }

    /**
     * This screen ignores any result delivered to it.
     */
    @Override
    public void onResultReceived(String result) {

    }
}
