/*
 * Runs one vehicle stock-taking task: it reads a record from a Bluetooth device, works out the
 * phone's and the vehicle's addresses, and uploads the result. onCreate reads the task extras and
 * makes sure a local database row keyed by pkId exists. It then starts the task-detail, vehicle
 * GPS and car-state requests and a one-shot AMap location. connectBluetooth scans and connects
 * through BleManager and stores the returned NotificationAction in bluetoothData. It then calls
 * checkAddressAndUpload, which uploads at once or sets locatingFlag so that reverseGeocode uploads
 * once a phone address arrives. hasSavedData decides whether closePage deletes the row or returns
 * RESULT_OK, and the static helpers let the listener classes reach private fields and views.
 */
package com.elromex.tspcarsupervise.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.location.LocationManagerCompat;

import butterknife.BindView;

import app.device.CommonUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.db.Database;
import com.elromex.tspcarsupervise.entity.Address;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.http.ApiServiceNew;
import com.elromex.tspcarsupervise.http.ApiServiceOld;
import com.elromex.tspcarsupervise.http.GeoClient;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.model.CarState;
import com.elromex.tspcarsupervise.utils.ble.BleManager;
import com.elromex.tspcarsupervise.utils.TitleBarHelper;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.FileUtils;
import com.elromex.tspcarsupervise.utils.GsonUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.view.dialog.NavigationDialog;
import com.hjq.permissions.permission.base.IPermission;

import dialog.LoadingDialog;

import app.tree.FileSizeUtils;

import logging.Logger2;

import app.ble.NotificationAction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.listener.BluetoothCarStateObserver;
import app.listener.BluetoothPermissionCallback;
import app.listener.BluetoothDataObserver;
import app.listener.BluetoothResultObserver;
import app.listener.BluetoothCarStateRetryObserver;
import app.listener.BluetoothTidObserver;
import app.listener.BluetoothLocationObserver;
import app.listener.ConfirmClickListener;
import app.listener.ThrowableConsumer;
import app.listener.BluetoothClickListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.model.TaskTable;

import permissioncheck.PermissionChecker;

import permission.AppHelper;

import permissionlist.PermissionNames;

import app.model2.TaskDetailResponse;
import app.model2.UploadTaskResponse;

import cn.jzvd.Jzvd;

/**
 * xUtils inflates activity_bluetooth from this annotation and fills every ViewInject field when
 * onCreate calls x.view().inject. The activity itself receives the AMap location callbacks.
 */
@ContentView(R.layout.activity_bluetooth)
public class BluetoothActivity extends AppCompatActivity implements AMapLocationListener {
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.tv_task_id)
    private TextView tv_task_id;
    @ViewInject(R.id.tv_chassisNo)
    private TextView tv_chassisNo;
    @ViewInject(R.id.tv_task_time)
    private TextView tv_task_time;
    @ViewInject(R.id.tv_car_state)
    private TextView tvCarState;
    @ViewInject(R.id.tv_car_color)
    private TextView tvCarColor;
    @BindView(R.id.tv_engine_type)
    public TextView tvEngineType;
    @ViewInject(R.id.tv_shoots)
    private TextView tvShoots;
    @ViewInject(R.id.tv_video)
    private TextView tvVideo;
    @ViewInject(R.id.tv_car_address)
    private TextView tv_car_address;
    @ViewInject(R.id.tv_phone_address)
    private TextView tv_phone_address;
    @ViewInject(R.id.tv_approve_remark)
    private TextView tv_approve_remark;

    /**
     * pkId keys every local database call and names the per-task picture folder. taskId is the
     * server task id, shown on screen and sent when a tid is requested.
     */
    public int pkId;
    public int taskId;
    public String chassisNo;
    public int taskType;
    public int taskState;
    /**
     * A value of 11 selects the checkTaskDetail request with BluetoothDataObserver; any other
     * value selects carTaskDetail with BluetoothResultObserver.
     */
    public int sourceType;
    public String taskTime;

    @ViewInject(R.id.tv_storage_name)
    private TextView tvStorageName;
    @ViewInject(R.id.ivBluetooth)
    private ImageView ivBluetooth;
    @ViewInject(R.id.tvBluetoothCheck)
    private TextView tvBluetoothCheck;
    @ViewInject(R.id.llBluetooth)
    private LinearLayout llBluetooth;
    @ViewInject(R.id.iv_daohang)
    private ImageView ivDaohang;
    @ViewInject(R.id.ll_approve_remark)
    private LinearLayout ll_approve_remark;

    /**
     * The animated drawable runs only while connectState is 1; the static drawable is shown for
     * states 0 and 2.
     */
    public AnimatedVectorDrawable connectingDrawable;
    public Drawable connectedDrawable;

    public Intent intent;
    public CarState carState;
    /**
     * 0 means this screen inserted the row and nothing has been saved into it, so closePage
     * deletes the row. It becomes 1 when a row already existed at start or when a result with
     * request code 1000 and result code 1001 arrives.
     */
    public int hasSavedData = 0;
    public String filePath;
    public String picDir;
    /**
     * Filled by reverseGeocode, type 0 for the phone and type 1 for the vehicle, and serialized
     * into the row in onActivityResult.
     */
    public Address phoneAddress;
    public Address carAddress;

    /**
     * These hold the vehicle's coordinates set by setCarLocation, which the navigation dialog
     * uses. The phone fix in onLocationChanged only uses locals.
     */
    public double latitude;
    public double longitude;
    public LoadingDialog loadingDialog;

    /**
     * Copied from the task detail; states 3 and 5 keep the approval remark visible.
     */
    public Byte vehicleState;

    public BleManager bleManager;
    public String deviceAddress;
    /**
     * 0 is idle, 1 is connecting and 2 is connected; refreshBluetoothState maps each value to
     * label and icon.
     */
    public int connectState;
    /**
     * Stays null until a connection succeeds; uploadTaskData sends its vin as stockTakingTid.
     */
    public NotificationAction bluetoothData;
    /**
     * Passed as the last argument when onCreate inserts a fresh row.
     */
    public static final int DEFAULT_RESULT = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before anything below, because every injected view field is null until it
        // does.
        x.view().inject(this);

        TitleBarHelper titleBarHelper = new TitleBarHelper(this);
        titleBarHelper.color = ContextCompat.getColor(this, R.color.blue);
        titleBarHelper.apply();

        bleManager = new BleManager(this);
        // The cast is needed because refreshBluetoothState calls start and stop on this drawable,
        // which are AnimatedVectorDrawable methods.
        connectingDrawable = (AnimatedVectorDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.connecting_animated_vector, null);
        connectedDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.selector_bluetooth_connect, null);
        // Precondition: the launching intent carries extras, because every read below dereferences
        // this Bundle.
        Bundle extras = getIntent().getExtras();
        pkId = extras.getInt("PkId");
        taskId = extras.getInt("TaskId");
        chassisNo = extras.getString("ChassisNo");
        taskType = extras.getInt("TaskType");
        taskState = extras.getInt("TaskState");
        sourceType = extras.getInt("SourceType");
        taskTime = extras.getString("Time");
        Logger2.LOG.info("pkId = " + pkId + ",taskId = " + taskId + ", chassisNo = " + chassisNo + ",mTaskType = " + taskType + ", mTaskState = " + taskState + ", source_type = " + sourceType + ", taskTime = " + taskTime);
        extras.clear();
        // For pkId 42 this gives rootDir + "/42/". The root folder is created first, then the
        // per-task folder inside it.
        picDir = AppConstants.rootDir + "/" + pkId + "/";
        FileUtils.createDir(AppConstants.rootDir);
        FileUtils.createDir(picDir);

        title.setText("蓝牙任务");
        tv_task_id.setText(taskId + "");
        tv_chassisNo.setText(chassisNo);
        tv_task_time.setText(taskTime);
        intent = new Intent();

        // A row may already exist from an earlier visit to the same task. Its presence decides
        // between inserting a row and restoring the saved file.
        TaskTable taskTable = Database.getDatabase().dbQueryOneById(pkId);

        if (taskTable == null) { // 初始为无数据情况
            Logger2.LOG.info("新添加一条数据" + pkId);

            // The new row has status 0 and no file, size or addresses. It is deleted again by
            // closePage unless hasSavedData becomes 1.
            Database.getDatabase().addAData(pkId, taskId, chassisNo, taskType, taskTime, 0, sourceType, null, 0, null, 0, null, null, null, null, null, null, DEFAULT_RESULT);
        } else { // 已有记录
            // The stored file1 content is written back under rootDir with the video file name for
            // this pk, and filePath remembers the result.
            filePath = FileUtils.writeFile(taskTable.getFile1(), AppConstants.rootDir, FileUtils.createVideoFileName(taskTable.getPk_id()));

            // Because the row existed before this visit, leaving the page keeps it and reports
            // RESULT_OK.
            hasSavedData = 1;
        }

        // The Bluetooth row starts disabled. getLlBluetooth exposes it so other classes can change
        // that, and the click listener is attached now.
        llBluetooth.setEnabled(false);
        llBluetooth.setOnClickListener(new BluetoothClickListener(this, 0));

        // The request body is {"pk_Id": pkId}. If put throws, the body is "{}".
        JSONObject params = new JSONObject();
        try {
            params.put("pk_Id", pkId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());

        Observable observable;
        DisposableObserver<TaskDetailResponse> observer;
        // Both branches use the same body and transformers; only the endpoint and the observer
        // class differ.
        if (sourceType == 11) {
            observable = ApiClient.Holder.INSTANCE.createService(ApiService.class).checkTaskDetail(body).compose(SchedulerTransformer.INSTANCE).compose(ErrorResumeTransformer.INSTANCE);
            observer = new BluetoothDataObserver(this);
        } else {
            observable = ApiClient.Holder.INSTANCE.createService(ApiService.class).carTaskDetail(body).compose(SchedulerTransformer.INSTANCE).compose(ErrorResumeTransformer.INSTANCE);
            observer = new BluetoothResultObserver(this);
        }
        observable.subscribe(observer);
        // Four asynchronous flows start together: task detail, the phone fix, the vehicle GPS and
        // the car state. Their callbacks can arrive in any order.
        startLocation();
        requestLocation(chassisNo);
        requestCarStateByChassisNo(chassisNo);
    }

    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;

    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;

    /**
     * 开始定位
     */
    public final void startLocation() {
        // startLocation can run again, from reverseGeocode on a blank address and from
        // checkAddressAndUpload. Any earlier client is stopped and destroyed first so only one
        // delivers callbacks.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        //初始化定位
        locationClient = new AMapLocationClient(this);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只定位一次
        locationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);

        //是否启动定位
        boolean startLocation = true;
        // Without the location permission, no fix is started here and the request is handed to
        // AppHelper with BluetoothPermissionCallback.
        ArrayList<IPermission> permissions = new ArrayList<>();
        permissions.add(PermissionNames.locationPermission());
        if (!PermissionChecker.hasPermissions(this, permissions)) {
            startLocation = false;
            Logger2.LOG.warn("缺少定位权限");
            AppHelper appHelper = new AppHelper(this);
            // The permission is removed, then added, so it appears exactly once in AppHelper's
            // list and sits at the end.
            IPermission location = PermissionNames.locationPermission();
            appHelper.permissions.remove(location);
            appHelper.permissions.add(location);
            appHelper.request(new BluetoothPermissionCallback(this));
        } else {
            // With permission granted, the system location switch is checked as well. When it is
            // off, the user is asked to turn it on and no fix is started.
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
                startLocation = false;
                Logger2.LOG.warn("定位开关没开");
                showLocationSwitchDialog();
            }
        }
        // The fix starts only when both checks passed. Otherwise no onLocationChanged call comes
        // from this attempt, so an upload waiting on locatingFlag stays pending.
        if (startLocation) {
            locationClient.startLocation();
        }
    }

    /**
     * Builds a flat JSON body with dotted keys such as "address1.city" and posts it to the
     * bluetooth endpoint. On success the row is marked uploaded and the page closes.
     */
    public final void uploadTaskData(TaskTable mTaskTable) {
        JSONObject params = new JSONObject();
        try {
            // A missing uid is sent as "0" and a missing utype as an empty string.
            params.put("uid", "" + LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
            params.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
            params.put("pk_Id", "" + mTaskTable.getPk_id());
            params.put("type", "" + mTaskTable.getTask_type());
            // A missing first address is sent as province "未定位" with empty names and zero
            // coordinates, so the keys are always present.
            Address address1 = (Address) CommonUtils.deserialize(mTaskTable.getAddress1());
            Logger2.LOG.info("a1 = %s", GsonUtils.toJson(address1));
            if (address1 == null) {
                params.put("address1.province", "未定位");
                params.put("address1.city", "");
                params.put("address1.area", "");
                params.put("address1.street", "");
                params.put("address1.lon", 0);
                params.put("address1.lat", 0);
            } else {
                params.put("address1.province", address1.getProvince());
                params.put("address1.city", address1.getCity());
                params.put("address1.area", address1.getArea());
                params.put("address1.street", address1.getStreet());
                params.put("address1.lon", address1.getLon());
                params.put("address1.lat", address1.getLat());
            }
            // address2 has no null branch. checkAddressAndUpload reaches here only after
            // StringUtils.isAddressMissing passes it, and the reverseGeocode path writes it just
            // before calling.
            Address address2 = (Address) CommonUtils.deserialize(mTaskTable.getAddress2());
            params.put("address2.province", address2.getProvince());
            params.put("address2.city", address2.getCity());
            params.put("address2.area", address2.getArea());
            params.put("address2.street", address2.getStreet());
            params.put("address2.lon", address2.getLon());
            params.put("address2.lat", address2.getLat());
            params.put("shotTime", mTaskTable.getShotTime());
            // The state is the row's return status, which showTaskDetail writes from the server
            // detail.
            params.put("state", "" + mTaskTable.getReture_status());
            // Precondition: bluetoothData is non-null. Both callers get here only after
            // connectBluetooth has stored a successful read.
            params.put("stockTakingTid", bluetoothData.vin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        ApiClient.Holder.INSTANCE.createService(ApiServiceNew.class).bluetooth(body)
                .compose(SchedulerTransformer.INSTANCE).compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // The transformed stream's items are cast to UploadTaskResponse; isSuccess
                        // picks between marking the row and showing the error.
                        UploadTaskResponse result = (UploadTaskResponse) value;
                        if (result.isSuccess()) {

                            long timestamp = System.currentTimeMillis();
                            // The upload time is stored as text in year-month-day
                            // hour:minute:second form, taken from the current clock.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            String result1 = format.format(new Date(timestamp));
                            Database.getDatabase().updateUploadedById(mTaskTable.getPk_id(), result1);
                            ToastUtils.showToast("上传成功");
                            // After the server accepts the task, local media under rootDir is
                            // removed. closePage then deletes the row when hasSavedData is 0, or
                            // returns RESULT_OK.
                            FileUtils.deleteFile(AppConstants.rootDir, false);
                            closePage();
                        } else {
                            // An empty server message falls back to "上传失败".
                            ToastUtils.showToast(TextUtils.isEmpty(result.getErrMsg()) ? "上传失败" : result.getErrMsg());
                        }
                    }

                    // A failed request ends with onError instead of onComplete, so the loading
                    // dialog is dismissed in both places.
                    @Override
                    public void onError(Throwable e) {
                        Logger2.LOG.warn("异常" + e);
                        ToastUtils.showToast("上传失败");
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * The dialog stays single: while one is showing, later calls return without changing its
     * message.
     */
    public final void showLoadingDialog(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.message = message;
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * Error code 0 is AMap's success value. The fix is not stored in fields; it goes straight to
     * reverseGeocode as type 0, the phone address.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Logger2.LOG.info("amapLocation: " + amapLocation);

        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                double latitude = amapLocation.getLatitude();
                double longitude = amapLocation.getLongitude();

                reverseGeocode(0, latitude, longitude);
            } else {
                //定位失败时，记录错误码和错误信息
                Logger2.LOG.warn("location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * xUtils routes clicks on these four ids here.
     */
    @Event(value = {R.id.back, R.id.tv_shoots, R.id.iv_daohang, R.id.tv_video})
    private void getEvent(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.back:
                closePage();
                break;
            case R.id.tv_shoots:
                // The shared intent is reused, and it carries the same seven keys onCreate reads,
                // so the next screen opens the same task. This screen finishes straight after
                // starting it.
                intent.setClass(BluetoothActivity.this, SendImagesActivity.class);
                bundle = new Bundle();
                bundle.putInt("PkId", pkId);
                bundle.putInt("TaskId", taskId);
                bundle.putString("ChassisNo", chassisNo);
                bundle.putInt("TaskType", taskType);
                bundle.putInt("TaskState", taskState);
                bundle.putInt("SourceType", sourceType);
                bundle.putString("Time", taskTime);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
                finish();
                break;
            case R.id.iv_daohang:
                // The dialog gets the vehicle coordinates from setCarLocation. The icon is only
                // visible when both are non-zero.
                NavigationDialog navigationDialog = new NavigationDialog(this, latitude, longitude, tv_car_address.getText().toString());
                navigationDialog.show();
                break;
            case R.id.tv_video:
                intent.setClass(BluetoothActivity.this, SendVideoActivity.class);
                bundle = new Bundle();
                bundle.putInt("PkId", pkId);
                bundle.putInt("TaskId", taskId);
                bundle.putString("ChassisNo", chassisNo);
                bundle.putInt("TaskType", taskType);
                bundle.putInt("TaskState", taskState);
                bundle.putInt("SourceType", sourceType);
                bundle.putString("Time", taskTime);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * hasSavedData 0 deletes the row this screen inserted; 1 keeps it and reports RESULT_OK with
     * an empty intent.
     */
    public final void closePage() {
        if (hasSavedData == 0) {
            Database.getDatabase().deleteAData(pkId);
        } else {
            intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Static helpers like this one let the listener classes start requests against this activity.
     * The observer receives the activity to update it.
     */
    public static void requestTaskTid(BluetoothActivity activity, String stockTakingTid) {
        ApiClient.Holder.INSTANCE.createService(ApiServiceNew.class).getTidByTaskCno("" + activity.taskId, stockTakingTid)
                .compose(SchedulerTransformer.INSTANCE).compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new BluetoothTidObserver(activity));
    }

    /**
     * The caller supplies the body, and value is handed on to BluetoothCarStateObserver.
     */
    public static void requestCarState(BluetoothActivity activity, RequestBody body, Long value) {
        ApiClient.Holder.INSTANCE.createService(ApiServiceOld.class).getCarStateByChassisNoNew(body)
                .compose(SchedulerTransformer.INSTANCE).compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new BluetoothCarStateObserver(activity, value));
    }

    /**
     * 记录车辆经纬度，有坐标时显示导航按钮，并逆编码车辆地址
     */
    public static void setCarLocation(BluetoothActivity activity, double latitude, double longitude) {
        activity.latitude = latitude;
        activity.longitude = longitude;
        // Both coordinates must be non-zero: for example 0.0 and 116.4 hides the button. Reverse
        // geocoding still runs in every case.
        if (latitude != 0.0 && longitude != 0.0) {
            activity.ivDaohang.setVisibility(View.VISIBLE);
        } else {
            activity.ivDaohang.setVisibility(View.GONE);
        }
        activity.reverseGeocode(1, latitude, longitude);
    }

    /**
     * Does nothing unless the detail reports success.
     */
    public static void showTaskDetail(BluetoothActivity activity, TaskDetailResponse detail) {
        if (detail.isSuccess()) {
            activity.tv_car_address.setText(detail.getVehicleAddr());
            activity.vehicleState = detail.getState();
            // The row may be gone, for example after closePage deleted it, so it is inserted again
            // before its return status is updated.
            if (Database.getDatabase().dbQueryOneById(activity.pkId) == null) {
                Logger2.LOG.info("新添加一条数据 %s", activity.pkId);
                Database.getDatabase().addAData(activity.pkId, activity.taskId, activity.chassisNo, activity.taskType, activity.taskTime, 0, activity.sourceType, null, 0, null, 0, null, null, null, null, null, null, 0);
            }
            // Precondition: a successful detail carries a non-null state, since the Byte is
            // unboxed below.
            Database.getDatabase().updateReturnStatusById(activity.pkId, detail.getState());
            // 状态为 3 或 5 时显示审批备注
            if (activity.vehicleState.byteValue() != 3 && activity.vehicleState.byteValue() != 5) {
                // For any state other than 3 or 5 the remark block is hidden; for 3 or 5 it stays
                // visible with the detail's description.
                activity.ll_approve_remark.setVisibility(View.GONE);
            } else {
                activity.tv_approve_remark.setText(detail.getDesc());
            }
        }
    }

    /**
     * These getters give outside classes access to private injected views.
     */
    public static TextView getTvCarState(BluetoothActivity activity) {
        return activity.tvCarState;
    }

    public static TextView getTvStorageName(BluetoothActivity activity) {
        return activity.tvStorageName;
    }

    public static LinearLayout getLlBluetooth(BluetoothActivity activity) {
        return activity.llBluetooth;
    }

    public static TextView getTvShoots(BluetoothActivity activity) {
        return activity.tvShoots;
    }

    public static TextView getTvVideo(BluetoothActivity activity) {
        return activity.tvVideo;
    }

    /**
     * The body is {"VID": chassisNo}; BluetoothLocationObserver receives the vehicle GPS.
     */
    private void requestLocation(String vid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("VID", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiClient.Holder.INSTANCE.createService(ApiServiceNew.class).getGPSByChassisNo(body)
                .compose(SchedulerTransformer.INSTANCE).compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new BluetoothLocationObserver(this));
    }

    private void requestCarStateByChassisNo(String vid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("VID", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // The retry observer is built with null and the same request body.
        ApiClient.Holder.INSTANCE.createService(ApiServiceNew.class).getCarStateByChassisNoNew(body)
                .compose(SchedulerTransformer.INSTANCE).compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new BluetoothCarStateRetryObserver(this, null, body));
    }

    /**
     * The label text stands in for the connection state: "蓝牙已连接" is set only by
     * refreshBluetoothState in state 2. With data already read, a second tap skips scanning and
     * goes to the upload.
     */
    public final void connectBluetooth() {
        if ("蓝牙已连接".equals(tvBluetoothCheck.getText().toString()) && bluetoothData != null) {
            checkAddressAndUpload();
            return;
        }

        // When BleManager reports Bluetooth not ready, nothing changes and the state stays where
        // it was.
        boolean isStarted = bleManager.ensureBluetoothReady(this);
        if (!isStarted) {
            return;
        }
        // State 1 is set before the scan so the animated icon runs for the whole search.
        connectState = 1;
        tvBluetoothCheck.setText("蓝牙连接中");
        refreshBluetoothState();
        bleManager.startScan(this, deviceAddress, new BleManager.ScanCallback() {
            @Override
            public void onError(String e) {
                // An empty error message skips the toast, but the state still resets to 0.
                if (!TextUtils.isEmpty(e)) {
                    ToastUtils.showSingleToast(e);
                }
                connectState = 0;
                refreshBluetoothState();
                // On a scan failure the photo and video entries are made visible.
                tvShoots.setVisibility(View.VISIBLE);
                tvVideo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDeviceFound(BluetoothDevice device, boolean isBLE) {
                // Scanning stops before connecting, so only the first device found is used.
                bleManager.stopScan();
                bleManager.connect(device, isBLE, new BleManager.ConnectCallback() {
                    @Override
                    public void onError(String e) {
                        if (!TextUtils.isEmpty(e)) {
                            ToastUtils.showSingleToast(e);
                        }
                        connectState = 0;
                        refreshBluetoothState();
                        tvShoots.setVisibility(View.VISIBLE);
                        tvVideo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(NotificationAction data) {
                        Logger2.LOG.info("蓝牙数据读取成功！ " + data.vin);
                        // State 2 also changes the label to "蓝牙已连接", and the early-return check at
                        // the top of this method reads that label.
                        connectState = 2;
                        refreshBluetoothState();
                        // The read data is stored before the upload because uploadTaskData sends
                        // its vin field as stockTakingTid.
                        bluetoothData = data;
                        checkAddressAndUpload();
                    }
                });
            }
        });
    }

    /**
     * 地图定位的经纬度逆编码
     */
    @SuppressLint("CheckResult")
    public final void reverseGeocode(int type, double latitude, double longitude) {
        // Type 0 handles the phone fix and type 1 the vehicle coordinates. The lookup runs on the
        // io scheduler and its result is handled on the main thread, because it updates views.
        GeoClient
                .searchPoint(latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    try {
                        // The body is read once here, then parsed with the same coordinates that
                        // were sent.
                        String content = response.body().string();
                        Address address = GeoClient.parseAddress(content, latitude, longitude);
                        switch (type) {
                            case 0:
                                phoneAddress = address;
                                tv_phone_address.setText(address.getAddress());
                                // locatingFlag 1 means an upload is waiting for this address. A
                                // non-blank address is stored with slot argument 2 and the fresh
                                // row is uploaded. A blank one, such as "   ", trims to empty and
                                // starts another fix, and this repeats until text arrives.
                                if (locatingFlag == 1) {
                                    if (StringUtils.isNotEmpty(address.getAddress()) && StringUtils.isNotEmpty(address.getAddress().trim())) {
                                        Database.getDatabase().updateAddressByPkId(pkId, CommonUtils.serialize(address), 2);
                                        TaskTable mTaskTable = Database.getDatabase().dbQueryOneById(pkId);
                                        uploadTaskData(mTaskTable);
                                    } else {
                                        startLocation();
                                    }
                                }
                                break;
                            case 1:
                                carAddress = address;
                                // An empty result leaves the address already set from the task
                                // detail on screen.
                                if (StringUtils.isNotEmpty(address.getAddress())) {
                                    tv_car_address.setText(address.getAddress());
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, ThrowableConsumer.ERROR_HANDLER);
    }

    /**
     * The icon is selected only in state 2; any value outside 0 to 2 leaves the views unchanged.
     */
    public final void refreshBluetoothState() {
        ivBluetooth.setSelected(connectState == 2);
        switch (connectState) {
            case 0:
                tvBluetoothCheck.setText("蓝牙盘点");
                ivBluetooth.setImageDrawable(connectedDrawable);
                connectingDrawable.stop();
                break;
            case 1:
                tvBluetoothCheck.setText("蓝牙连接中");
                ivBluetooth.setImageDrawable(connectingDrawable);
                connectingDrawable.start();
                break;
            case 2:
                tvBluetoothCheck.setText("蓝牙已连接");
                ivBluetooth.setImageDrawable(connectedDrawable);
                connectingDrawable.stop();
                break;
            default:
                break;
        }
    }

    public final void showLocationSwitchDialog() {
        // The confirm button is handled by ConfirmClickListener with code 0.
        new SweetAlertDialog(BluetoothActivity.this, 1)
                .setTitleText("请打开手机定位")
                .setContentText("打开手机定位才能进行盘点")
                .setConfirmText("打开")
                .setConfirmClickListener(new ConfirmClickListener(this, 0)).show();
    }

    /**
     * 1 while an upload is waiting for a phone address from reverseGeocode; reset to 0 on each
     * check.
     */
    public int locatingFlag = 0;

    /**
     * Precondition: the row for pkId exists. onCreate inserts it, and showTaskDetail inserts it
     * again if it is missing.
     */
    public final void checkAddressAndUpload() {
        TaskTable mTaskTable = Database.getDatabase().dbQueryOneById(pkId);
        locatingFlag = 0;
        Address address2 = (Address) CommonUtils.deserialize(mTaskTable.getAddress2());
        // A missing second address defers the upload until a new fix resolves it. No loading
        // dialog is shown on that path.
        if (StringUtils.isAddressMissing(address2)) {
            locatingFlag = 1;
            startLocation();
            return;
        }

        showLoadingDialog("正在上传");
        uploadTaskData(mTaskTable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with result code 1001 is handled, and data must carry the
        // "result" extra.
        if (requestCode == 1000 && resultCode == 1001) {
            hasSavedData = 1;

            // "result" holds the saved file's path; its contents and size are stored in the row.
            filePath = data.getStringExtra("result");

            long timestamp = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String result = format.format(new Date(timestamp));
            TaskTable mTaskTable = Database.getDatabase().dbQueryOneById(pkId);
            if (mTaskTable == null) {
                // The row is missing, so it is inserted with status 1, the file bytes and size,
                // both addresses, the shot time and the vehicle state.
                Database.getDatabase().addAData(pkId, taskId, chassisNo, taskType, taskTime, 1, sourceType, FileUtils.readFile(filePath), (int) FileSizeUtils.getFileSize(filePath, 1), null, 0, CommonUtils.serialize(carAddress), CommonUtils.serialize(phoneAddress), result, null, vehicleState, null, 0);
            } else {
                // The row exists, so shot time, addresses, file and status are updated one by one,
                // ending with status 1.
                Database.getDatabase().updateShotTimeByPkId(pkId, result);
                Database.getDatabase().updateAddressByPkId(pkId, CommonUtils.serialize(carAddress), CommonUtils.serialize(phoneAddress));
                Database.getDatabase().updateFileByPkId(pkId, FileUtils.readFile(filePath), (int) FileSizeUtils.getFileSize(filePath, 1), 0);
                Database.getDatabase().updateStatusById(pkId, 1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first; true means it handled it, so the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // 停止并销毁定位客户端
        if (null != locationClient) {
            // The client is released before super so no callback reaches this activity after
            // destruction.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        intent = null;
        // The view_null layout replaces the content, the injected views are dropped, and
        // BleManager clears its subscriptions before super runs.
        setContentView(R.layout.view_null);
        System.gc();
        bleManager.clearSubscriptions();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back key press, with repeat count 0, goes through closePage so the row is
        // deleted or RESULT_OK is set. Repeats of a held key fall through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button finishes directly, without the row handling in closePage.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is released on pause, and full screen is set back to landscape; onResume sets
        // it to portrait again.
        Jzvd.releaseAllVideos();

        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 is handled here and not passed to super; every other code is.
        switch (requestCode) {
            case 1:
                int grantCount = grantResults.length;
                if (grantCount == 1) {
                    boolean flag = grantResults[grantCount - 1] == PackageManager.PERMISSION_GRANTED;

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the screen is in front, both the normal and full-screen player orientations are
        // portrait.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
