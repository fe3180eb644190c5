/*
 * Screen for sending a vehicle outbound request. The user types or scans a chassis number,
 * CarStateView loads that vehicle's state, and the submit button runs a chain of checks before
 * calling the presenter. A one-shot, high-accuracy AMap location starts when data is initialised.
 * A fix is turned into an address string in currentLocation, and failures restart the location.
 * currentCarState, carStatus, locationReady and currentLocation are written by these callbacks and
 * read by the submit handler. Branch-warehouse users go through the presenter's checkOut first,
 * and onCheckPassed then sends the same outbound call that other users send directly.
 */
package com.elromex.tspcarsupervise.ui.outbound.activity;

import app.tree.AppUtils;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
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

import com.elromex.tspcarsupervise.ui.outbound.view.OutboundView;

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
import com.elromex.tspcarsupervise.ui.outbound.presenter.OutboundPresenter;
import com.elromex.tspcarsupervise.utils.CameraUtils;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.view.CarStateView;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

import logging.Logger2;

public class OutboundActivity extends BasePresenterActivity implements OutboundView, AMapLocationListener {

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;

    public AMapLocationClientOption locationOption = null;
    public AMapLocationClient locationClient = null;
    /**
     * Becomes true on the first successful fix, before the address lookup finishes, and is never
     * set back to false.
     */
    public boolean locationReady = false;
    /**
     * Becomes "lat,lng,address" after a successful address lookup; it is null until then.
     */
    public String currentLocation;
    /**
     * Status text of the last vehicle query, or "" after a failed one. It stays null until a query
     * returns.
     */
    public String carStatus = null;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.et_search_number)
    public EditText etSearchNumber;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.bt_outbound)
    public Button btOutbound;
    @BindView(R.id.sl_detail)
    public ScrollView slDetail;
    @BindView(R.id.carStateView)
    public CarStateView carStateView;

    /**
     * Request code checked in onActivityResult. The scanner is launched with the literal 0, which
     * equals this value.
     */
    public static final int DEFAULT_CODE = 0;
    /**
     * Replaced on every query result, successful or not; submit reads Dealer, ChassisNo and
     * Location from it.
     */
    public CarState currentCarState;

    @Override
    public BasePresenter createPresenter() {
        return new OutboundPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_outbound;
    }

    @Override
    public void initView() {
        showViews(right);
        hideViews(slDetail);
        // The same branch-warehouse flag also chooses the submit path in onViewClicked.
        title.setText(LoginPreferences.getInstance().preferences.getBoolean("user_is_branch_warehouse", false) ? "分库出库" : "销售出库");
        right.setText("出库记录");
        etSearchNumber.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action starts a lookup. Returning true consumes it, and
            // other actions fall through to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //触发操作
                searchByChassisNo();
                return true;
            }
            return false;
        });
        carStateView.setCarStateViewListener(new CarStateView.CarStateViewListener() {
            @Override
            public void showLoadDialog(String tip) {
                showMessageDialog(tip);
            }

            @Override
            public void dismiss() {
                dismissDialog();
            }

            @Override
            public void queryIsSuccess(boolean success, CarState carState) {
                // A failed query still shows the detail and stores carState. Because carStatus
                // becomes "", the "收车" check at submit then refuses the vehicle.
                dismissDialog();
                showViews(slDetail);
                currentCarState = carState;
                carStatus = success ? carState.Status : "";

            }

            @Override
            public void tel(String phone) {
                // DIAL opens the dialer with the number filled in; it does not place the call.
                Intent phoneIntent = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:" + phone));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
            }
        });
    }

    //根据底盘号搜索车辆
    public final void searchByChassisNo() {
        // Checks run in order: not empty, then sverifyLegitimacy, then the per-account rule. Each failure
        // shows a toast and skips the lookup.
        String chassisNo = AppUtils.getTrimmedText(etSearchNumber);
        if (!TextUtils.isEmpty(chassisNo)) {
            if (VerifyCheckString.sverifyLegitimacy(chassisNo)) {
                // The extra rule applies to one user name only. For that account, a number such as
                // "LCX…" is looked up and "LFX…" is refused, because only the second character is
                // compared with "C".
                if (LoginPreferences.getInstance().preferences.getString("uname", "").equals("sample_user")) {
                    if (!String.valueOf(chassisNo.charAt(1)).equals("C")) {
                        ToastUtils.showToast("当前账号无权限查看该车辆状态");
                    } else {
                        carStateView.getCarStateByChassisNoNew(chassisNo);
                    }
                } else {
                    carStateView.getCarStateByChassisNoNew(chassisNo);
                }

            } else {
                ToastUtils.showToast("请输入合法的底盘号");
            }
        } else {
            ToastUtils.showToast("请输入底盘号");
        }
    }

    @Override
    public void initData() {
        // Starting location here gives the fix and address lookup time to finish before the user
        // submits.
        startLocation();
    }

    @OnClick({R.id.back, R.id.iv_search, R.id.right, R.id.ll_search, R.id.bt_outbound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.right:
                //出库记录
                jumpWithBundle(OutboundRecordsActivity.class, null);
                break;

            case R.id.ll_search:
                //搜索
                searchByChassisNo();
                break;

            case R.id.bt_outbound:
                //提交出库
                if (StringUtils.isEmpty2(currentCarState)) {
                    ToastUtils.showSingleToast("车辆信息为空");
                    return;
                }
                // An empty stored company only matches a vehicle whose Dealer is also "".
                if (!LoginPreferences.getInstance().preferences.getString("company",
                        "").equals(currentCarState.Dealer)) {
                    ToastUtils.showToast("该车辆属于" + currentCarState.Dealer);
                    return;
                }
                if (!carStatus.contains("收车")) {
                    ToastUtils.showToast("该车辆未收车");
                    return;
                }
                if (!locationReady) {
                    ToastUtils.showToast("请等待定位...");
                    return;
                }
                // locationReady alone is not enough. The address lookup fills currentLocation
                // later, and it stays empty until a lookup succeeds.
                if (StringUtils.isEmpty2(currentLocation)) {
                    ToastUtils.showToast("正在获取位置...");
                    return;
                }
                // This dialog is dismissed by showCheckError, showOutboundError or
                // onOutboundSuccess. onCheckPassed leaves it open while the outbound call runs.
                showMessageDialog("提交中...");
                // Branch-warehouse users send only checkOut here; outbound follows from
                // onCheckPassed once the check passes.
                if (LoginPreferences.getInstance().preferences.getBoolean("user_is_branch_warehouse", false)) {
                    ((OutboundPresenter) presenter).checkOut(currentCarState.ChassisNo);
                } else {
                    ((OutboundPresenter) presenter).outbound(currentCarState.ChassisNo, currentCarState.Location, currentLocation);
                }
                break;

            case R.id.iv_search:
                // Without camera access, a dialog points the user to the permission settings
                // instead of opening the scanner.
                if (CameraUtils.isCameraAvailable()) {
                    jumpForResult(CaptureActivity.class, 0);
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("未授予相机权限")
                            .setMessage("请在 设置->权限管理 中给该应用授权")
                            .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                            .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                            .show();
                }
                break;
        }
    }

    /**
     * Destroys any earlier client first, so each restart leaves only one live client and listener.
     * With setOnceLocation(true), each start delivers at most one fix, so a retry must call this
     * method again.
     */
    public final void startLocation() {
        if (locationClient != null) {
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
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null callback is ignored and does not trigger a retry.
        if (null != aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                // Set before the lookup, which is why submit checks currentLocation separately.
                locationReady = true;
                double lat = aMapLocation.getLatitude();
                double lng = aMapLocation.getLongitude();
                // The lookup runs on the io scheduler and its result is handled on the main
                // thread. For a fix at 31.2, 121.4, currentLocation becomes "31.2,121.4," followed
                // by the parsed address.
                GeoClient.searchPoint(lat, lng)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(geoPoint -> currentLocation = lat + "," + lng + "," + GeoClient.parseAddress(geoPoint.body().string(), lat, lng).getAddress(), throwable -> {
                            Logger2.instance.log("address lookup Error:" + throwable, new Object[0]);
                            // A lookup failure restarts location only while the client exists.
                            // After onDestroy sets it to null, a late error does not start a new
                            // one.
                            if (locationClient != null) {
                                startLocation();
                            }
                        });
            } else {
                //定位失败，重新尝试定位
                Logger2.instance.log("location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo(), new Object[0]);
                // A location error starts a new one-shot request straight away.
                startLocation();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's OK result is used. Its "result" text fills the field, the cursor
        // moves to the end, and the same lookup as a typed search runs.
        if (requestCode == DEFAULT_CODE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            etSearchNumber.setText(result);
            etSearchNumber.setSelection(result.length());
            searchByChassisNo();
        }
    }

    @Override
    public void onDestroy() {
        // Sets locationClient to null after destroying it, so the lookup error handler will not
        // restart location on a dead screen.
        if (carStateView != null) {
            carStateView.release();
        }
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void showCheckError(String message) {
        // Reports a failed checkOut step: the submit dialog closes and the message is shown.
        dismissDialog();
        ToastUtils.showToast(message);
    }

    @Override
    public void onOutboundSuccess() {
        dismissDialog();
        ToastUtils.showToast("已成功发送出库请求");
        // After success the user lands on the records list.
        jumpWithBundle(OutboundRecordsActivity.class, null);
    }

    /**
     * Reads currentCarState and currentLocation at callback time, so a search made while checkOut
     * runs changes what is sent.
     */
    @Override
    public void onCheckPassed() {
        ((OutboundPresenter) presenter).outbound(currentCarState.ChassisNo, currentCarState.Location, currentLocation);
    }

    @Override
    public void showOutboundError(String message) {
        dismissDialog();
        ToastUtils.showToast(message);
    }
}
