/*
 * Shows one store's recorded details and old anchor coordinates, takes a fresh one-shot location
 * fix, and submits the new point and address through the presenter. initData reads the store
 * passed in the launching intent under "data", fills the read-only fields and starts locating. The
 * listener writes the new latitude and longitude, then hands the raw coordinates and this activity
 * to AnchorLocationConsumer after a GeoClient lookup. Reporting needs longitude, latitude and
 * address text. The presenter's callbacks close the progress dialog, and on success the activity
 * finishes with RESULT_OK.
 */
package com.elromex.tspcarsupervise.ui.storeReporting.details;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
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
import com.elromex.tspcarsupervise.ui.storeReporting.list.StoreReportingBean;
import com.elromex.tspcarsupervise.utils.ColorUtils;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import reporting.AnchorLocationConsumer;
import app.ui.callback.LocationErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;

import logging.Logger2;

public class StoreReportingActivity extends BasePresenterActivity implements StoreReportingView {
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;
    @BindView(R.id.tvMarketGroup)
    public TextView tvMarketGroup;
    @BindView(R.id.tvDealerName)
    public TextView tvDealerName;
    @BindView(R.id.tvStorageName)
    public TextView tvStorageName;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvIsReport)
    public TextView tvIsReport;
    @BindView(R.id.tvOldLon)
    public TextView tvOldLon;
    @BindView(R.id.tvOldLat)
    public TextView tvOldLat;
    @BindView(R.id.tvOldAddress)
    public TextView tvOldAddress;
    @BindView(R.id.tvRefresh)
    public TextView tvRefresh;
    @BindView(R.id.tvLon)
    public TextView tvLon;
    @BindView(R.id.tvLat)
    public TextView tvLat;
    @BindView(R.id.tvAddress)
    public TextView tvAddress;
    @BindView(R.id.bt_report)
    public Button btReport;


    /**
     * Set in initData from the intent extra. When StringUtils reports it empty, initData finishes
     * the activity, so the click handler reads it without further checks.
     */
    public StoreReportingBean.ListDTO store;
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = new AMapLocationClientOption();
    //数字格式化
    public DecimalFormat coordFormat = new DecimalFormat("#.000000");

    //声明AMapLocationListener接口对象
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                // Error code 0 means a fix was obtained. Any other code closes the progress dialog,
                // asks for a refresh and leaves the new coordinate fields unchanged.
                if (aMapLocation.getErrorCode() == 0) {

                    dismissDialog();

                    // 当定位成功时，拿到定位结果
                    tvLat.setText(coordFormat.format(aMapLocation.getLatitude()));
                    // The "#.000000" pattern always prints six decimals; for example, 31.2304
                    // becomes 31.230400, and 0.5 becomes .500000 because the integer digit is
                    // optional.
                    tvLon.setText(coordFormat.format(aMapLocation.getLongitude()));

                    // 通过坐标拿到位置信息
                    double x = aMapLocation.getLatitude();
                    // x holds latitude and y holds longitude, and they are passed in that order.
                    // The lookup uses the raw doubles rather than the six-decimal text shown on
                    // screen.
                    double y = aMapLocation.getLongitude();
                    // The lookup is subscribed on the io scheduler and delivered on the main
                    // thread, so the consumer can update views. Failures go to
                    // LocationErrorConsumer.
                    GeoClient.searchPoint(x, y).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AnchorLocationConsumer(StoreReportingActivity.this, x, y), LocationErrorConsumer.INSTANCE);
                } else {
                    dismissDialog();
                    ToastUtils.showToast("定位失败，请刷新定位");
                    // The code and info are logged so a failed fix can be diagnosed; the user only
                    // sees the refresh prompt.
                    Logger2.instance.log("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo(), new Object[0]);
                }
            }
        }
    };

    @Override
    public BasePresenter createPresenter() {
        return new StoreReportingPresenter();
    }

    /**
     * 定位开始
     */
    public final void startLocation() {

        // The dialog is dismissed when a fix succeeds or fails.
        showMessageDialog("正在定位请稍后");

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // Each call releases the previous client and creates a new one, which onDestroy releases.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // The client gets the application context, not the activity.
        locationClient = new AMapLocationClient(getApplicationContext());
        // 初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        // This option object, not the locationOption field, is what the client receives. It asks
        // for one fix that is not forced to be the latest, does not prefer GPS, requests an
        // address and uses a 30000 ms network timeout.
        mLocationOption.setGpsFirst(false);
        //只定位一次
        mLocationOption.setOnceLocation(true);

        mLocationOption.setOnceLocationLatest(false);

        // 返回地址信息
        mLocationOption.setNeedAddress(true);

        mLocationOption.setHttpTimeOut(30000);

        // The options and the listener are set before startLocation, so the first result is
        // produced with these settings and reaches locationListener.
        locationClient.setLocationOption(mLocationOption);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    @Override
    public void onDestroy() {
        // The client is null if startLocation never ran, and it is null again after this block, so
        // a second call does nothing.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        // The client is released before the superclass teardown.
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_store_reporting;
    }

    @Override
    public void initData() {

        // Without extras, store keeps its previous value, which is null on first launch; the check
        // below then catches it.
        if (StringUtils.isNotEmpty(getIntent().getExtras())) {
            store = getIntent().getExtras().getParcelable("data");
        }

        // Finishing and returning here keeps the field-filling lines and startLocation from
        // running without a store.
        if (StringUtils.isEmpty(store)) {
            ToastUtils.showToast("门店信息为空");
            finish();
            return;
        }

        tvMarketGroup.setText(store.mARKETGROUP);
        tvDealerName.setText(store.dEALERNAME);
        tvStorageName.setText(store.storageName);
        tvName.setText(store.name);
        tvIsReport.setText(store.getIsReport());
        // Only the exact text "未上报" gets the carmine warning color; any other status uses the
        // normal text color.
        if (store.getIsReport().equals("未上报")) {
            tvIsReport.setTextColor(ColorUtils.getColor(R.color.carmine_pink));
        } else {
            tvIsReport.setTextColor(ColorUtils.getColor(R.color.text_color));
        }

        // anchorPoint is read as "lon,lat"; for example, "116.40,39.90" shows 116.40 as the old
        // longitude and 39.90 as the old latitude. Text without a comma leaves both fields as laid
        // out.
        if (StringUtils.isNotEmpty(store.anchorPoint) && store.anchorPoint.contains(",")) {
            String[] lonLatArray = store.anchorPoint.split(",");
            tvOldLon.setText(lonLatArray[0]);
            tvOldLat.setText(lonLatArray[1]);
        }
        tvOldAddress.setText(store.address);

        // Locating starts only after a store has been loaded, so a finished activity never opens a
        // client.
        startLocation();

    }

    @Override
    public void initView() {
        title.setText("门店上报");
    }

    @OnClick({R.id.back, R.id.bt_report, R.id.tvRefresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvRefresh:
                startLocation();
                break;
            case R.id.bt_report:
                // Longitude, latitude and address must all hold text; otherwise no request is made
                // and the user is asked to refresh. The point is sent as "lon,lat", the same order
                // initData parses.
                if (!StringUtils.isEmpty(tvLon.getText().toString()) && !StringUtils.isEmpty(tvLat.getText().toString()) && !StringUtils.isEmpty(tvAddress.getText().toString())) {
                    // The dialog stays open until the presenter calls onReportFailed or
                    // onReportSuccess.
                    showMessageDialog("正在上报请稍后");
                    ((StoreReportingPresenter) presenter).report(store.iD, store.name, tvLon.getText().toString() + "," + tvLat.getText()
                            .toString(), tvAddress.getText().toString());
                } else {
                    ToastUtils.showToast("请刷新定位");
                }
                break;
        }
    }


    /**
     * The message is either the server's ErrMsg or the throwable's message from the presenter.
     */
    @Override
    public void onReportFailed(String message) {
        dismissDialog();
        ToastUtils.showToast(message);
    }

    @Override
    public void onReportSuccess() {
        dismissDialog();
        ToastUtils.showToast("上报成功！");
        // RESULT_OK is set before finish, so a caller that started this screen for a result
        // receives it.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
