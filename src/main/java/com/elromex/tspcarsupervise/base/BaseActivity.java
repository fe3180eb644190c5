/*
 * Serves as the common base for screens that share a toolbar with a scan button, a scan-record
 * button and a title, along with network-change alerts, usage tracking and a progress dialog.
 * onCreate registers a connectivity receiver and adds the activity to the receiver's static
 * listener list, and onDestroy undoes both. A subclass sets state and scanRecordState, sets its
 * content view and then calls initToolBar, which finds the toolbar views and wires the buttons to
 * start the scanner, MeActivity or ScanRecordActivity for a result. onActivityResult passes the
 * returned code or chassis number to the subclass through setScanResult, and onResume refreshes
 * the title from setToolBarTitle.
 */
package com.elromex.tspcarsupervise.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.activity.MeActivity;
import com.elromex.tspcarsupervise.activity.ScanRecordActivity;
import com.elromex.tspcarsupervise.dialog.MyProgressDialog;
import com.elromex.tspcarsupervise.receiver.NetBroadcastReceiver;
import com.elromex.tspcarsupervise.utils.Constants;
import com.elromex.tspcarsupervise.utils.EmptyUtils;
import com.elromex.tspcarsupervise.utils.CameraUtils;
import com.elromex.tspcarsupervise.utils.NetworkUtils;
import com.elromex.tspcarsupervise.utils.TitleBarHelper;
import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.activity.CaptureActivity;

public abstract class BaseActivity extends NiubActivity implements NetBroadcastReceiver.NetEventHandler {
    public Toolbar toolbar;
    public TextView mtvTitle;
    private TextView mtvScan;
    private TextView mtvScanRecord;
    public TextView mtvBathUpload;
    protected MyProgressDialog myDialog;
    private String scanResult = "";
    private String chassisNo = "";
    private boolean isHome = false;
    /**
     * Read by initToolBar and setScanBg. A value of 1 makes the scan button open MeActivity with
     * the me icon, 2 keeps scanning but shows the filter icon, and any other value scans with the
     * scan icon. Set it before initToolBar runs.
     */
    public int state = 0;//0 正常 ，1 me， 2 过滤
    /**
     * Only the value 1 wires the scan-record button in initToolBar; any other value leaves that
     * button without a click handler.
     */
    public int scanRecordState = 0;//1 注册扫描记录点击事件
    NetBroadcastReceiver mNetBroadcastReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclass hook that runs after super.onCreate and before the receiver is registered.
        onBeforeSetContentLayout();
        mNetBroadcastReceiver = new NetBroadcastReceiver();//动态注册广播！！！
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mNetBroadcastReceiver, filter);
        // The static listener list is how the receiver reaches onNetChange; the matching remove in
        // onDestroy keeps a destroyed activity off that list.
        NetBroadcastReceiver.mListeners.add(this);//添加到监听列表里面
    }

    protected void onBeforeSetContentLayout() {

    }


    public void hideToolBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public void showToolBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Must run after the content view is set, because it looks views up by id. The scan button's
     * handler and icon follow state at the moment of the call, so a later change to state needs
     * another call. The scan helpers below assume the layout holds these views.
     */
    public void initToolBar() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        mtvTitle = (TextView) findViewById(R.id.tb_toolbar_title);
        mtvScan = (TextView) findViewById(R.id.tb_toolbar_scan);
        mtvScanRecord = (TextView) findViewById(R.id.tb_toolbar_scan_record);
        mtvBathUpload = (TextView) findViewById(R.id.tb_toolbar_batch_upload);
        if (toolbar != null) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.blue));
            toolbar.setTitleTextAppearance(this, R.style.ToolBarTitleTextApperance);
            // Making the toolbar the action bar lets hideToolBar and showToolBar control it
            // through getSupportActionBar.
            setSupportActionBar(toolbar);
        }
        if (state == 1) {
            toShowMe();
        } else {
            startScan();//默认扫描
        }
        if (scanRecordState == 1) {
            scanRecord();//注册扫描记录
        }
        setScanBg();
    }

    public void toShowMe() {
        mtvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BaseActivity.this, MeActivity.class);
                // Request code 0 is shared with the camera scan, so a RESULT_OK from this screen
                // is also handled as a scan result in onActivityResult.
                startActivityForResult(intent, 0);
            }
        });
    }

    public void showOrHideToolBarNavigation(boolean show) {
        if (show) {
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

    public void setScanShow(boolean show) {
        if (show) {
            mtvScan.setVisibility(View.VISIBLE);
        } else {
            mtvScan.setVisibility(View.GONE);
        }
    }

    public void setScanRecordShow(boolean show) {
        if (show) {
            mtvScanRecord.setVisibility(View.VISIBLE);
        } else {
            mtvScanRecord.setVisibility(View.GONE);
        }
    }


    public void setScanBg() {
        if (state == 1) {
            mtvScan.setBackgroundResource(R.mipmap.me);
        } else if (state == 2) {
            mtvScan.setBackgroundResource(R.mipmap.filtrate);
        } else {
            mtvScan.setBackgroundResource(R.mipmap.scan);
        }

    }

    protected void startScan() {
        mtvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera access the user gets a dialog pointing to the permission
                // settings, and both of its buttons only close it.
                if (CameraUtils.isCameraAvailable()) {
                    Intent intent = new Intent(BaseActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(BaseActivity.this);
                    dialog.setTitle("未授予相机权限").setMessage("请在 设置->权限管理 中给该应用授权").setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {

                                }

                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
            }
        });
    }

    protected void scanRecord() {
        mtvScanRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.this, ScanRecordActivity.class);
                startActivityForResult(intent, 1);//  请求码为1
            }
        });
    }

    /**
     * 获取扫描的结果
     *
     * @return 扫描结果字符串
     */
    public String getScanResult() {
        return scanResult;
    }

    //设置状态栏颜色是项目主色调
    public void setStatusBarCompat() {
        TitleBarHelper helper = new TitleBarHelper(this);
        helper.color = ContextCompat.getColor(this, R.color.blue);
        helper.apply();
    }

    /**
     * 每个Activity的标题都是子类重写setToolBarTitle()方法返回的字符串
     */
    public void setTitle() {
        if (toolbar != null) {
            String s = setToolBarTitle();
            // Clearing the built-in title leaves the custom TextView as the only visible title;
            // mtvTitle must exist whenever the toolbar does.
            toolbar.setTitle("");
            mtvTitle.setText(s);
        }
    }

    /**
     * 设置toolbar的标题字符串，子类必须重写此方法
     *
     * @return 返回当前Activity的标题字符串
     */
    public abstract String setToolBarTitle();

    public abstract void setScanResult(String result);

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //requestCode   请求码
        //resultCode    结果码    RESULT_OK = -1; RESULT_CANCELED = 0;
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                scanResult = bundle.getString("result");
                setScanResult(scanResult);
            }
        } else if (requestCode == 1) {
            if (resultCode == 2) {
                Bundle bundle = data.getExtras();
                chassisNo = bundle.getString("ChassisNo");
                setScanResult(chassisNo);
            }

        }
    }

    /***************************************
     * Activity跳转
     ***************************************/
    public void toStartActivity(Activity aty, Class<?> cls) {
        startActivity(new Intent(aty, cls));
        // Finishing here replaces the current screen, unlike toShowActivity, which keeps it on the
        // back stack.
        finish();
    }

    /**
     * 只打开一个Activity
     *
     * @param aty
     * @param cls
     */
    public void toShowActivity(Activity aty, Class<?> cls) {
        startActivity(new Intent(aty, cls));
    }

    public void toShowActivity(Activity aty, Class<?> cls, String name, String data) {
        Intent intent = new Intent(aty, cls);
        intent.putExtra(name, data);
        startActivity(intent);
    }


    /***************************************
     * onStart()生命周期
     ***************************************/
    @Override
    protected void onStart() {
        super.onStart();
    }

    /***************************************
     * onReStart()生命周期
     ***************************************/
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every subclass reports under the same page name "BaseActivity", so this tracking does
        // not tell pages apart.
        MobclickAgent.onPageEnd("BaseActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing the title on every resume picks up a changed setToolBarTitle result; it does
        // nothing until initToolBar has found a toolbar.
        setTitle();
        MobclickAgent.onPageStart("BaseActivity"); //统计页面("BaseActivity"为页面名称，可自定义)
        MobclickAgent.onResume(this);          //统计时长
    }

    /***************************************
     * onDestroy()生命周期
     ***************************************/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws, so the two must stay in step.
        unregisterReceiver(mNetBroadcastReceiver);//注销广播接收者!!!
        NetBroadcastReceiver.mListeners.remove(this);
    }

    protected void showLoadingDialog() {
        showDialog("正在加载请稍后");
    }

    protected void showDialog(String msg) {
        // Each call creates a new dialog and overwrites myDialog, so dismissDialog closes only the
        // most recent one.
        myDialog = new MyProgressDialog(this);
        myDialog.setMsg(msg);
        myDialog.show();
    }

    protected void dismissDialog() {
        // Does nothing when no dialog was created or it is already closed.
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
        }
    }

    @Override
    public void onNetChange() {
        // 0 表示无网络
        if (EmptyUtils.isNotEmpty(BaseActivity.this) && NetworkUtils.getNetworkType(this) == 0) {
            Constants.netState = false;
            new SweetAlertDialog(BaseActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText("请检查网络连接")
                    .setConfirmText("确认")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            //打开系统设置
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .show();
        } else {
            Constants.netState = true;
        }
    }
}
