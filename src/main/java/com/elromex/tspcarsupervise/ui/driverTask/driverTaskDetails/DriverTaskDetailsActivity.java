/*
 * Shows one task passed in the intent and fills in two addresses: the vehicle's address, from the
 * presenter's GPS lookup by vehicle number, and the phone's address, from a single AMap location
 * fix. initView reads taskInfo from the intent, and initData dereferences it, so initView must run
 * first. The activity is the LocationCallback for both the presenter and the ResponseConsumer that
 * handles the phone fix. Submitting needs both address fields to be non-blank. On success the
 * activity returns RESULT_OK and finishes, which makes the task list reload. onDestroy releases
 * the location client.
 */
package com.elromex.tspcarsupervise.ui.driverTask.driverTaskDetails;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.entity.Address;
import com.elromex.tspcarsupervise.http.GeoClient;
import com.elromex.tspcarsupervise.ui.allotDriver.allotRecord.AllotRecordInfo;
import com.elromex.tspcarsupervise.utils.ColorUtils;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.view.RippleView;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

import app.model.ApiResult;

import app.ui.callback.LocationCallback;
import app.ui.callback.LocationErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ui.checkdriver.ResponseConsumer;

import logging.Logger2;

/**
 * Description:任务详情Activity
 */
public class DriverTaskDetailsActivity extends BasePresenterActivity implements LocationCallback, AMapLocationListener {


    public static final int STATE_NONE = 0;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;
    @BindView(R.id.tv_cno)
    public TextView tvCno;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_pathDesc)
    public TextView tvPathDesc;
    @BindView(R.id.tv_contactPerson)
    public TextView tvContactPerson;
    @BindView(R.id.tv_contactPhone)
    public TextView tvContactPhone;
    @BindView(R.id.tv_createTime)
    public TextView tvCreateTime;
    @BindView(R.id.tv_finishTime)
    public TextView tvFinishTime;
    @BindView(R.id.tv_vehicleLocation)
    public TextView tvVehicleLocation;
    @BindView(R.id.tv_phoneLocation)
    public TextView tvPhoneLocation;
    @BindView(R.id.bt_submit)
    public Button btSubmit;
    @BindView(R.id.rv_bt)
    public RippleView rvBt;

    /**
     * Set in initView from the "data" extra; every later use dereferences it.
     */
    public AllotRecordInfo taskInfo;

    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;


    @Override
    public BasePresenter createPresenter() {
        return new DriverTaskDetailsPresenter();
    }

    @Override
    public void initData() {
        // Starts two lookups side by side: the vehicle's GPS position through the presenter, and
        // the phone's own location fix below. The dialog closes on the first showAddress,
        // showError or showMessage.
        showMessageDialog("正在加载请稍后");
        ((DriverTaskDetailsPresenter) presenter).getGPSByChassisNo(taskInfo.cno);

        //初始化定位
        locationClient = new AMapLocationClient(this);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位结果监听
        locationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        locationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            // An error code of 0 means the fix succeeded. Any other code is only logged, and
            // nothing here fills the phone field in that case.
            if (aMapLocation.getErrorCode() == 0)//定位成功
            {
                double latitude = aMapLocation.getLatitude();    //获取纬度
                double longitude = aMapLocation.getLongitude();    //获取经度
                // Turns the phone's coordinates into an address off the main thread and delivers
                // it on the main thread to a ResponseConsumer that has this activity as its
                // callback.
                GeoClient.searchPoint(latitude, longitude).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResponseConsumer(this, latitude, longitude, 1), LocationErrorConsumer.INSTANCE);

            } else {
                Logger2.tag("AmapError").error("location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @OnClick({R.id.back, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_submit:
                // Checks the vehicle field first and then the phone field, so only the first
                // missing one is reported. Text is trimmed first, which means a field of only
                // spaces counts as empty.
                String error = "";
                if (StringUtils.isEmpty(tvVehicleLocation.getText().toString().trim())) {
                    error = "车辆位置不能为空";
                } else if (StringUtils.isEmpty(tvPhoneLocation.getText().toString().trim())) {
                    error = "手机位置不能为空";
                } else {
                    showMessageDialog("正在加载请稍后");
                    ((DriverTaskDetailsPresenter) presenter).submitTask(taskInfo.cno, taskInfo.taskId, tvVehicleLocation.getText().toString().trim(),
                            tvPhoneLocation.getText().toString().trim());
                    // This break skips the toast below, which is meant only for a failed check.
                    break;
                }
                ToastUtils.showToast(error);
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        dismissDialog();
        ToastUtils.showToast(message);
    }

    @Override
    public void showAddress(Address address) {
        dismissDialog();
        // A vehicle address replaces the field text only when StringUtils.isNotEmpty accepts it.
        // Otherwise the field keeps its current text, and a blank field then blocks submit.
        if (StringUtils.isNotEmpty(address)) {
            tvVehicleLocation.setText(address.getAddress());
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_driver_task_details;
    }


    @Override
    public void initView() {
        title.setText("任务详情");
        taskInfo = getIntent().getParcelableExtra("data");
        tvCno.setText(taskInfo.cno);
        // Status 1 gives the finished label in the percent text color; any other value gives the
        // unfinished label in red.
        tvStatus.setText(taskInfo.status == 1 ? "已完成" : "未完成");
        tvStatus.setTextColor(ColorUtils.getColor(taskInfo.status == 1
                ? R.color.percent_text_color : R.color.red));
        tvContactPerson.setText(StringUtils.isNotEmpty(taskInfo.contactPerson) ? taskInfo.contactPerson : "");
        tvContactPhone.setText(StringUtils.isNotEmpty(taskInfo.contactPhone) ? taskInfo.contactPhone : "");
        tvPathDesc.setText(StringUtils.isNotEmpty(taskInfo.pathDesc) ? taskInfo.pathDesc : "");
        tvCreateTime.setText(taskInfo.createTime);
        tvFinishTime.setText(StringUtils.isNotEmpty(taskInfo.finishTime) ? taskInfo.finishTime : "");
        // Finished tasks hide the submit area. INVISIBLE keeps the space it takes in the layout.
        rvBt.setVisibility(taskInfo.status == 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        dismissDialog();
        ToastUtils.showToast(message);
    }


    @Override
    public void showTaskDetail(ApiResult result) {
        dismissDialog();
        // Even on success the server's errMsg is shown as the confirmation text.
        ToastUtils.showToast(result.errMsg);
        // An empty intent with RESULT_OK is all DriverTaskActivity checks, together with request
        // code 1001, before it reloads.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onDestroy() {
        // The location is stopped before the client is destroyed, and the field is nulled so that
        // a second call does nothing.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }
}
