/*
 * Task photo screen. onCreate reads the save path, pkId and label extras, draws a random number,
 * adds CameraFragment only on first creation, shows a loading dialog and starts a single location
 * fix. onLocationChanged reverse-geocodes the fix through GeoClient off the main thread and passes
 * the reply, with the coordinates, to ResponseConsumer on the main thread. When the dialog is
 * dismissed, photoAddress is copied into location, and onAddressUnavailable starts a new fix.
 * onDestroy releases the location client and the dialog.
 */
package com.elromex.tspcarsupervise.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.fragment.CameraFragment;
import com.elromex.tspcarsupervise.http.GeoClient;

import java.util.Random;

import app.listener.ErrorConsumer;
import app.listener.ResponseConsumer;
import dialog.LoadingDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import logging.Logger2;

/**
 * 任务拍照页面：CameraFragment 取景拍照，PhotoSaveFragment 保存。拍照地址取到后才能拍照，
 * 地址、拍照时间和随机数印在照片上，照片的 Uri 作为结果返回。
 */
public class CameraActivity extends AppCompatActivity implements AMapLocationListener {
    /** 拍照地点，为空时不能拍照 */
    public String location;
    public TextView tvInfo;
    public String savePath;
    /** 0 = 任务照片 */
    public int shootMode;
    /**
     * Defaults to 0 when the extra is absent.
     */
    public int pkId;
    public int randomNumber;
    public String photoAddress;
    public LoadingDialog loadingDialog;
    public AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        tvInfo = findViewById(R.id.tv_info);
        Intent intent = getIntent();
        savePath = intent.getStringExtra("Path");
        pkId = intent.getIntExtra("pkId", 0);
        // nextInt(9000) gives 0 to 8999, so the value is always four digits, from 1000 to 9999.
        randomNumber = 1000 + new Random().nextInt(9000);
        // An ID extra of 0 or none selects the frame-code label, and any other value selects the
        // whole-vehicle label; a missing ChassisNo prints as "null".
        tvInfo.setText((intent.getIntExtra("ID", 0) == 0 ? "大梁码照片 " : "全车照片 ") + intent.getStringExtra("ChassisNo"));
        // After recreation the fragment manager restores the existing CameraFragment, so adding it
        // again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new CameraFragment()).commit();
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.message = "正在定位";
        // 拍照地址取到（或用户取消等待）后才决定能否拍照
        loadingDialog.setOnDismissListener(dialog -> location = photoAddress);
        loadingDialog.show();
        startLocation();
    }

    public void startLocation() {
        // Stop and destroy any earlier client so a retry never leaves two clients delivering
        // fixes.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix and then the client stops, so each new attempt must go through startLocation
        // again.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // On a failed fix the error is only logged and the loading dialog stays up; no retry
        // starts from here.
        if (amapLocation == null || amapLocation.getErrorCode() != 0) {
            Logger2.logger.warn("location Error: " + (amapLocation == null ? null : amapLocation.getErrorInfo()));
            return;
        }
        double latitude = amapLocation.getLatitude();
        double longitude = amapLocation.getLongitude();
        // The geocoding request runs on the io scheduler and its result is observed on the main
        // thread, where ResponseConsumer receives the coordinates and kind 0.
        GeoClient.searchPoint(latitude, longitude).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseConsumer(this, latitude, longitude, 0), ErrorConsumer.cameraError);
    }

    /** 拍照地址为空，重新定位 */
    public void onAddressUnavailable() {
        startLocation();
    }

    @Override
    protected void onDestroy() {
        // Release the client so no fix arrives after the activity is gone.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // before super.onDestroy.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
