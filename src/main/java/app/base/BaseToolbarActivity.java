/*
 * Base screen for activities that share a toolbar with a custom title and one action button. The
 * mode field chooses what that button opens (scan, "me" page, or filter) and which icon it shows.
 * Scan and filter results come back through onActivityResult and are passed to the subclass
 * through onResultReceived. Between onCreate and onDestroy, the activity is registered for
 * connectivity broadcasts and in NetBroadcastReceiver's listener list. onResume and onPause
 * bracket Umeng page analytics.
 */
package app.base;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.base.NiubActivity;
import com.elromex.tspcarsupervise.receiver.NetBroadcastReceiver;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.NetworkUtils;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.TitleBarHelper;
import com.umeng.analytics.MobclickAgent;

import dialog.LoadingDialog;

public abstract class BaseToolbarActivity extends NiubActivity implements NetBroadcastReceiver.NetEventHandler{

    public TextView titleView;
    public Toolbar toolbar;

    public TextView scanButton;
    public TextView recordButton;
    public TextView batchUploadButton;
    public LoadingDialog dialog;

    /*
    0: 扫描
    1: 我的
    2: 筛选
    */
    public int mode = 0;

    /**
     * Applies only the blue title bar color through TitleBarHelper; it creates no dialog.
     */
    public void showLoadingDialog() {
        TitleBarHelper helper = new TitleBarHelper(this);
        helper.color = ContextCompat.getColor(this, R.color.blue);
        helper.apply();
    }

    public void showMessageDialog(String title) {
        dialog = new LoadingDialog(this);
        dialog.message = title;
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    public abstract String getTitleText();

    /**
     * Subclasses call this after their layout is set. The toolbar is null-checked, but scanButton
     * is used directly, so the layout must contain tb_toolbar_scan. Modes other than 1 get the
     * scan listener, mode 2 included, and only the icon differs.
     */
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        titleView = (TextView) findViewById(R.id.tb_toolbar_title);
        scanButton = (TextView) findViewById(R.id.tb_toolbar_scan);
        recordButton = (TextView) findViewById(R.id.tb_toolbar_scan_record);
        batchUploadButton = (TextView) findViewById(R.id.tb_toolbar_batch_upload);

        if (toolbar != null) {
            toolbar.setBackgroundColor(this.getResources().getColor(R.color.blue));
            toolbar.setTitleTextAppearance(this, R.style.ToolBarTitleTextApperance);
            setSupportActionBar(toolbar);
        }

        if (mode == 1)
            scanButton.setOnClickListener(new OpenMeClickListener(this));
        else
            scanButton.setOnClickListener(new ScanClickListener(this));

        int buttonBG;
        if (mode == 1) {
            buttonBG = R.mipmap.me;
        } else if (mode == 2) {
            buttonBG = R.mipmap.filtrate;
        } else {
            buttonBG = R.mipmap.scan;
        }
        scanButton.setBackgroundResource(buttonBG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar's own title is cleared so that only the custom centered TextView shows
        // getTitleText.
        if (toolbar != null) {
            String title = getTitleText();
            toolbar.setTitle("");
            titleView.setText(title);
        }

        // Pairs with onPageEnd and onPause in onPause, so every visible period is recorded as one
        // page session.
        MobclickAgent.onPageStart("BaseActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * 是否显示左上角的返回箭头
     */
    public void setBackButtonVisible(boolean visible) {
        // Requires initViews to have found the toolbar first, since toolbar is used without a null
        // check. Passing false removes both the icon and the click handler.
        if (visible) {
            toolbar.setNavigationIcon(R.mipmap.ic_top_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        } else {
            toolbar.setNavigationIcon(null);
            toolbar.setNavigationOnClickListener(null);
        }
    }

    public void jumpTo(Activity activity, Class<?> target) {
        Intent intent = new Intent(activity, target);
        startActivity(intent);
    }

    public void jumpToWithExtra(Activity activity, Class<?> target, String key, String value) {
        Intent intent = new Intent(activity, target);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 0 serves the scanner and also the "me" page, since OpenMeClickListener starts
        // MeActivity with request code 0. Only RESULT_OK with a "result" extra reaches
        // onResultReceived.
        switch (requestCode) {
            // 扫码事件回调
            case 0:
                if (RESULT_OK != resultCode) {
                    return;
                }

                onResultReceived(data.getExtras().getString("result"));
                break;
            // 筛选回调
            case 1:
                // The filter screen signals success with result code 2, not RESULT_OK. Its value
                // arrives under the "ChassisNo" extra.
                if (resultCode != 2) {
                    return;
                }
                onResultReceived(data.getExtras().getString("ChassisNo"));
            default:
                break;
        }
    }

    // 扫码及筛选结果回调
    public abstract void onResultReceived(String result);

    public NetBroadcastReceiver netReceiver;

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here pairs with unregisterReceiver and listener removal in onDestroy.
        // Skipping either side would leave the receiver or the static listener list holding this
        // activity.
        netReceiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netReceiver, filter);
        NetBroadcastReceiver.mListeners.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(netReceiver);
        NetBroadcastReceiver.mListeners.remove(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BaseActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetChange() {
        boolean isConnectNet = StringUtils.isNetConnected(this);
        // The alert appears only when no connection is reported and the network type is 0.
        // Confirming opens system settings.
        if (!isConnectNet && NetworkUtils.getNetworkType(this) == 0) {
            String tag = AppConstants.TAG;

            // Confirming dismisses the alert and opens system Settings.
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText("请检查网络连接")
                    .setConfirmText("确认")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });

            sweetAlertDialog.show();
        } else {
            String tag = AppConstants.TAG;
        }
    }
}
