/*
 * Screen for reporting a storage area's location. It receives a ReservoirManagementModelInfo in
 * the "data" extra, fills the form from it, and lets the user send coordinates, address and a
 * reason through ReportPresenter. If the record has both a center and an address, those are shown.
 * Otherwise the AMap location client takes a single high-accuracy fix, writes the coordinates to
 * the form, and a reverse lookup through GeoClient fills the address. The text views are the
 * shared state: the report button reads longitude, latitude and address back from them. Presenter
 * results return through showReportSuccess and showError, and both close the progress dialog.
 */
package com.elromex.tspcarsupervise.ui.report.activity;

import android.Manifest;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.http.GeoClient;
import com.elromex.tspcarsupervise.ui.report.model.ReservoirManagementModelInfo;
import com.elromex.tspcarsupervise.ui.report.presenter.ReportPresenter;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.MissingPermissionRequester;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;

import logging.Logger2;

import com.elromex.tspcarsupervise.ui.report.view.ReportView;

/**
 * 库区上报
 */
public class ReportActivity extends BasePresenterActivity implements ReportView {
    public static final int defaultFlag = 0;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;
    @BindView(R.id.tv_refresh)
    public TextView tvRefresh;
    @BindView(R.id.et_name)
    public TextView etName;
    @BindView(R.id.tv_dealer_name)
    public TextView tvDealerName;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_latitude)
    public TextView tvLatitude;
    @BindView(R.id.tv_longitude)
    public TextView tvLongitude;
    @BindView(R.id.et_reason)
    public EditText etReason;
    @BindView(R.id.bt_report)
    public Button btReport;

    /**
     * Null until the first location request. startLocation creates a new client on each call, and
     * onDestroy releases it.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = new AMapLocationClientOption();
    public ReservoirManagementModelInfo reservoirInfo;
    //保留小数点后6位
    public DecimalFormat coordinateFormat = new DecimalFormat("#.000000");


    @Override
    public BasePresenter createPresenter() {
        return new ReportPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initView() {
        // The caller must put a ReservoirManagementModelInfo under "data".
        // ReservoirManagementActivity does this on item click.
        reservoirInfo = (ReservoirManagementModelInfo) getIntent().getExtras().getSerializable("data");

        title.setText("库区上报");
        tvDealerName.setText(LoginPreferences.getInstance().preferences.getString("company", ""));
        // The "" prefix makes locAttribute a string, so it is shown as text whatever its type.
        tvType.setText("" + reservoirInfo.locAttribute);
        // Province, city and county are joined directly, with no separator between them.
        tvCity.setText(reservoirInfo.province + reservoirInfo.city + reservoirInfo.county);
        if (StringUtils.isNotEmpty(reservoirInfo.name)) {
            etName.setText(reservoirInfo.name);
        }

        /**---------------------定位权限检查---------------------------**/
        MissingPermissionRequester permissionRequester = new MissingPermissionRequester(this);
        // Each location permission is added only if absent, so neither is listed twice when
        // permissions are checked and requested.
        if (!permissionRequester.permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionRequester.permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!permissionRequester.permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionRequester.permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        permissionRequester.checkAndRequestPermissions();
        /**---------------------定位权限检查end---------------------------**/


        if (StringUtils.isNotEmpty(reservoirInfo.center) && StringUtils.isNotEmpty(reservoirInfo.address)) {
            tvAddress.setText(reservoirInfo.address);
            // center holds "longitude,latitude". For example "116.397128,39.916527" puts
            // 116.397128 in the longitude field and 39.916527 in latitude, the same order the
            // report later joins them in.
            String[] str = reservoirInfo.center.split(",");
            tvLongitude.setText(str[0]);
            tvLatitude.setText(str[1]);
        } else {
            /**---------------------开始定位---------------------------**/
            startLocation();
            /**---------------------开始定位end---------------------------**/
        }
    }

    @Override
    public void initData() {

    }

    /**
     * --------------------------------------高德定位------------------------------------------------------
     */


    public final void startLocation() {
        // Opens the progress dialog that the location listener closes once a result arrives.
        showMessageDialog("正在定位请稍后");
        /*
         * 设置定位模式为 AMapLocationMode.Hight_Accuracy，高精度模式。
         * 设置定位模式为 AMapLocationMode.Battery_Saving，低功耗模式。
         * 设置定位模式为 AMapLocationMode.Device_Sensors，仅设备模式。
         */
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 获取高德定位客户端
        if (null != locationClient) {
            // Any earlier client is stopped and destroyed before a new one is built, so pressing
            // refresh repeatedly does not leave several clients running.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getApplicationContext());


        // This option object is the one applied to the client below. It asks for one high-accuracy
        // fix with an address, does not put GPS first, and allows a 30-second network timeout.
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClientOption.setGpsFirst(false);

        /*
         * 设置网络请求超时时间,单位毫秒
         */
        locationClientOption.setHttpTimeOut(30000);

        /*
         * 设置定位时候的间隔，单位毫秒
         */
        locationClientOption.setInterval(10000);

        /*
         * 设置定位后是否提供地址信息
         */
        locationClientOption.setNeedAddress(true);
        /*
         * 设置为单次定位
         */
        locationClientOption.setOnceLocation(true);
        /*
         * 设置定位的最新模式
         */
        locationClientOption.setOnceLocationLatest(false);

        locationClient.setLocationOption(locationClientOption);
        // The listener is attached before startLocation so that the single fix is delivered to it.
        locationClient.setLocationListener(locationListener);
        // 启动定位
        locationClient.startLocation();


    }

    /**
     * 高德定位监听回调
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                // Only error code 0 counts as a fix. Both branches dismiss the "locating"
                // dialog.
                if (loc.getErrorCode() == 0) {
                    dismissDialog();
                    // coordinateFormat keeps six decimals, so a latitude of 39.9165271 is shown as
                    // "39.916527".
                    tvLatitude.setText(coordinateFormat.format(loc.getLatitude()));
                    tvLongitude.setText(coordinateFormat.format(loc.getLongitude()));
                    // The address is filled asynchronously and can still be empty right after a
                    // fix, which is why the report button checks the address field too.
                    areaQuery(loc.getLatitude(), loc.getLongitude());
                } else {
                    dismissDialog();
                    String errText = "location Error, ErrCode:"
                            + loc.getErrorCode() + ", errInfo:"
                            + loc.getErrorInfo();
                    Logger2.tree.log(errText, new Object[0]);
                    //定位失败
                    ToastUtils.showToast("定位失败，请刷新定位");
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Stops and frees the client before the superclass teardown. Nulling the fields afterwards
        // stops a later call from reaching the destroyed client.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        super.onDestroy();
    }

    public void areaQuery(double latitude, double longitude) {
        // Runs the GeoClient lookup on the IO scheduler and sets the address on the main thread.
        // The response body is read as a string and parsed with the same coordinates. A failure is
        // only printed, so the address field keeps its previous text.
        GeoClient.searchPoint(latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> tvAddress.setText(GeoClient.parseAddress(response.body().string(), latitude, longitude).getAddress()),
                        Throwable::printStackTrace);
    }

    /**
     * --------------------------------高德定位end------------------------------------------------
     */
    @OnClick({R.id.tv_refresh, R.id.back, R.id.right, R.id.bt_report})
    public void onViewClicked(View view) {
        // right opens the area list with no bundle. tv_refresh takes a new fix, which replaces the
        // coordinates copied from the record.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right:
                jumpWithBundle(ReservoirManagementActivity.class, null);
                break;
            case R.id.tv_refresh:
                startLocation();
                break;
            case R.id.bt_report:
                // The checks run in order: first all three location fields, then the reason. Only
                // when both pass are the dialog and the presenter call made, so a missing location
                // is reported before a missing reason.
                if (StringUtils.isEmpty(tvLongitude.getText().toString())
                        || StringUtils.isEmpty(tvLatitude.getText().toString())
                        || StringUtils.isEmpty(tvAddress.getText().toString())) {
                    ToastUtils.showToast("请刷新定位");
                } else if (StringUtils.isEmpty(etReason.getText().toString())) {
                    ToastUtils.showToast("请填写修改原因");
                } else {
                    // Sends the record id, the address text, "longitude,latitude" joined from the
                    // two fields, and the reason. showReportSuccess or showError closes the
                    // dialog.
                    showMessageDialog("正在上报请稍后");
                    ((ReportPresenter) presenter).report(reservoirInfo.id, tvAddress.getText().toString(), tvLongitude.getText().toString() + "," + tvLatitude.getText().toString(), etReason.getText().toString());
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void showReportSuccess() {
        dismissDialog();
        ToastUtils.showToast("上报成功");
        // Closing on success returns to the list when it launched this screen, and the list's
        // onResume then reloads it.
        finish();
    }

    @Override
    public void showError(String error) {
        // The form stays as filled, so the user can correct it and report again.
        dismissDialog();
        ToastUtils.showToast(error);
    }
}
