/*
 * Runs the vehicle-receiving screen. The user types or scans a chassis number, which is validated
 * and handed to CarStateView for lookup, and the collect button then submits a receive request
 * through InBoundPresenter. A one-shot AMap location starts with the screen: a fix sets located
 * and sends the coordinates to GeoClient.searchPoint, and a failure starts a new request. The
 * CarStateView listener stores carState and status. The collect handler checks these, together
 * with located, before it calls searchCar, so a query result and a location fix must both arrive
 * before a submission can go out.
 */
package com.elromex.tspcarsupervise.ui.Inbound.activity;

import app.tree.AppUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.elromex.tspcarsupervise.utils.VerifyCheckString;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.http.GeoClient;
import com.elromex.tspcarsupervise.model.CarState;
import com.elromex.tspcarsupervise.ui.Inbound.presenter.InBoundPresenter;
import com.elromex.tspcarsupervise.utils.CameraUtils;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.view.CarStateView;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;
import app.listener.ErrorConsumer;
import app.listener.ResponseConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import logging.Logger2;

import com.elromex.tspcarsupervise.ui.Inbound.view.InBoundView;

/**
 * Acts as the presenter's InBoundView for error and success callbacks, and as the AMap listener
 * that receives each location result.
 */
public class InBoundActivity extends BasePresenterActivity implements InBoundView, AMapLocationListener {
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.et_search_number)
    public EditText etSearchNumber;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.bt_collect)
    public Button btCollect;
    @BindView(R.id.sl_detail)
    public ScrollView slDetail;
    @BindView(R.id.carStateView)
    public CarStateView carStateView;
    public static final int defaultFlag = 0;
    /**
     * Null until CarStateView reports a query result; the collect handler reads it only after it
     * has seen a non-empty status.
     */
    public CarState carState;
    // 查询状态
    public String status = null;

    // 定位配置与客户端
    public AMapLocationClientOption locationOption = null;
    public AMapLocationClient locationClient = null;
    /**
     * Stays false until the first fix with error code 0; the collect handler refuses to submit
     * while it is false.
     */
    public boolean located = false;
    public String remark;

    @Override
    public void showError(String error) {
        // Closes the "提交中..." dialog that the collect handler opened before it called the
        // presenter.
        dismissDialog();
        ToastUtils.showToast(error);
    }

    @Override
    public void onSubmitSuccess(String message) {
        dismissDialog();
        ToastUtils.showToast("已成功发送收车请求");
        // After a successful submit, opens the record list so the new request can be seen.
        jumpWithBundle(InBoundRecordActivity.class,null);
    }

    @Override
    public BasePresenter createPresenter() {
        return new InBoundPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_in_bound;
    }

    @Override
    public void initView() {
        // The title depends on the user_is_branch_warehouse preference, which counts as false when
        // it is absent.
        title.setText(LoginPreferences.getInstance().preferences.getBoolean("user_is_branch_warehouse", false)?"分库收车" :"收车");
        showViews(right);
        right.setText("收车记录");
        hideViews(slDetail);
        // Android 6.0 及以上需动态申请相机权限
        if (Build.VERSION.SDK_INT > 22) {
            // Requests CAMERA (request code 200) only when it is not yet granted; the scan button
            // checks CameraUtils.isCameraAvailable again before it opens the scanner.
            int checkCallPhonePermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS);
                //没有授权时，申请授权
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 200);
            }
        }
        // The keyboard's search action runs the same validation and lookup as tapping ll_search;
        // returning true consumes only that action, and other actions pass on with false.
        etSearchNumber.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchByChassisNo();
                return true;
            }
            return false;
        });
        // Connects CarStateView's asynchronous lookups to this screen's progress dialog and to the
        // carState and status fields.
        carStateView.setCarStateViewListener(new CarStateView.CarStateViewListener() {
            @Override
            public void showLoadDialog(String message) {
                showMessageDialog(message);
            }
            @Override
            public void dismiss() {
                dismissDialog();
            }

            @Override
            public void queryIsSuccess(boolean isSuccess, CarState carState) {
                dismissDialog();
                showViews(slDetail);
                InBoundActivity.this.carState = carState;
                // On failure status becomes "", which makes the collect handler stop at its first
                // check. The detail panel is shown in both cases.
                status = isSuccess ? carState.Status : "";
            }

            @Override
            public void tel(String phoneNumber) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                telIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(telIntent);
            }
        });
    }

    @Override
    public void initData() {
      // Starts location as soon as data initialisation runs, so located can turn true before the
      // user taps collect.
      startLocation();
    }

    /**
     * Each call releases the previous client and builds a new client and option. A one-shot,
     * high-accuracy request makes onLocationChanged fire once per start.
     */
    public final void startLocation() {
        // Stops and destroys the previous client first, so a retry from onLocationChanged does not
        // leave two clients running.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches jumpForResult(CaptureActivity.class, 0). The scanner returns its
        // text under "result"; for a 17-character scan the cursor is placed at 17, the end, and
        // the search runs at once.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            etSearchNumber.setText(result);
            etSearchNumber.setSelection(result.length());
            searchByChassisNo();
        }
    }

    /**
     * Checks run in order: empty input, format via sverifyLegitimacy, then the demo_account restriction. Only
     * input passing all three is queried.
     */
    public final void searchByChassisNo() {
        String chassisNo = AppUtils.getTrimmedText(etSearchNumber);
        if (TextUtils.isEmpty(chassisNo)) {
            ToastUtils.showToast("请输入底盘号");
            return;
        }
        if (!VerifyCheckString.sverifyLegitimacy(chassisNo)) {
            ToastUtils.showToast("请输入合法的底盘号");
            return;
        }
        // For demo_account the second character must be "C": "LC…" passes because charAt(1) is
        // 'C', while "LF…" is rejected. Other accounts skip this check.
        if (LoginPreferences.getInstance().preferences.getString("uname", "").equals("demo_account") && !String.valueOf(chassisNo.charAt(1)).equals("C")) {
            ToastUtils.showToast("当前账号无权限查看该车辆状态");
            return;
        }
        // The lookup runs asynchronously; its outcome arrives through queryIsSuccess in the
        // listener set in initView.
        carStateView.getCarStateByChassisNoNew(chassisNo);

    }

    @OnClick({R.id.back, R.id.ll_search, R.id.right, R.id.iv_search, R.id.bt_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_search:
                searchByChassisNo();
                break;
            case R.id.right:
                jumpWithBundle(InBoundRecordActivity.class,null);
                break;
            case R.id.iv_search:
                // With camera access the scanner opens and returns through onActivityResult;
                // without it, a dialog offers to open the permission settings.
                if (CameraUtils.isCameraAvailable()) {
                    jumpForResult(CaptureActivity.class, 0);
                } else {
                    new AlertDialog.Builder(this).setTitle("未授予相机权限")
                            .setMessage("请在 设置->权限管理 中给该应用授权")
                            .setPositiveButton("确定", (dialog, which) -> CameraUtils.openCameraPermission())
                            .setNegativeButton("取消", (dialog, which) -> {
                            }).show();
                }
                break;
            case R.id.bt_collect:
                // The checks run in order: a non-empty status, a dealer that matches the account's
                // company, a finished location fix, then the carrier/status rule. The first check
                // that fails shows a toast and stops.
                if (StringUtils.isEmpty(this.status)) {
                    ToastUtils.showToast("该车辆没有预报送达!");
                    return;
                }
                //  判断车辆是否属于当前账号所在公司
                if (!LoginPreferences.getInstance().preferences.getString("company", "").equals(carState.Dealer)) {
                    ToastUtils.showToast("该车辆属于" + carState.Dealer);
                    return;
                }
                if (!located) {
                    ToastUtils.showToast("请等待定位...");
                    return;
                }
                // When Carrier is set, status must contain "报送达" or "承运商送达"; when Carrier is
                // empty, any non-empty status passes.
                if (!StringUtils.isEmpty(this.carState.Carrier) && (!this.status.contains("报送达") && !this.status.contains("承运商送达"))) {
                    ToastUtils.showToast("该车辆没有预报送达!");
                    return;
                }
                // This dialog is closed by showError or onSubmitSuccess, whichever the presenter
                // calls.
                showMessageDialog("提交中...");
                ((InBoundPresenter) presenter).searchCar(carState.ChassisNo, carState.Location, remark);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 means the fix succeeded; only then are the coordinates used.
            if (aMapLocation.getErrorCode() == 0) {
                located = true;
                double ws = aMapLocation.getLatitude();
                double gj = aMapLocation.getLongitude();
                // 根据定位坐标查询所在点位
                GeoClient.searchPoint(ws, gj)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseConsumer(this, ws, gj, 1), ErrorConsumer.inboundError);
            } else {
                //如果定位失败
                Logger2.instance.log("location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo(), new Object[0]);
                // Starts a fresh one-shot request, so failures keep retrying until a fix succeeds
                // or onDestroy stops the client.
                startLocation();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Releases the car-state view and stops the location client before the superclass
        // teardown, so no location callback reaches a destroyed activity.
        if (carStateView != null) {
            carStateView.release();
        }
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }
}
