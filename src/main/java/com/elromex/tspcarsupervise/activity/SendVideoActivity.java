/*
 * Shows one vehicle video task, records a video for it, keeps it in a local task table and uploads
 * it with two addresses. onCreate reads the task keys from the intent extras, makes sure a local
 * row exists, and restores any stored video into the player. It then starts a task-detail request,
 * a one-shot phone location fix, and vehicle GPS and state requests, whose observers write back
 * into this activity through the static helpers. Both phone fixes and vehicle positions pass
 * through reverseGeocode, which fills phoneAddress or carAddress. A finished recording comes back
 * through onActivityResult, which saves the file and both addresses to the row; the upload button
 * then posts that row, first waiting for a fresh phone address through uploadPending when the
 * stored second address is empty.
 */
package com.elromex.tspcarsupervise.activity;

import logging.Logger2;
import app.tree.FileSizeUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import butterknife.BindView;

import app.device.CommonUtils;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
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
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.GeoClient;
import com.bumptech.glide.Glide;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.TitleBarHelper;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.FileUtils;
import com.elromex.tspcarsupervise.utils.GsonUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.view.dialog.NavigationDialog;
import com.hjq.permissions.permission.base.IPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.listener.SendVideoNextObserver;
import app.listener.SendVideoResultObserver;
import app.listener.SendVideoStateRetryObserver;
import app.listener.SendVideoStateObserver;
import app.listener.SendVideoLocationObserver;
import app.listener.LocationPermissionCallback;
import app.listener.ErrorConsumer;
import app.listener.ListenerDispatcher;
import app.listener.CameraPermissionCallback;

import app.model.TaskTable;
import app.model2.UploadTaskResponse;
import app.model2.TaskDetailResponse;

import dialog.LoadingDialog;

import permission.AppHelper;
import permissioncheck.PermissionChecker;
import permissionlist.PermissionNames;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_send_video)
public class SendVideoActivity extends AppCompatActivity implements AMapLocationListener {

    /**
     * Used both as the in-memory "no video" value of hasVideo and as the row status written on
     * delete; status 1 is the recorded state that the upload button requires.
     */
    public static final int DEFAULT_STATE = 0;

    @ViewInject(R.id.rl_videocontroller)
    private RelativeLayout RluploadVideo;
    @ViewInject(R.id.iv_daohang)
    private ImageView ivDaohang;
    @ViewInject(R.id.ll_approve_remark)
    private LinearLayout ll_approve_remark;
    @ViewInject(R.id.tv_approve_remark)
    private TextView tv_approve_remark;

    @ViewInject(R.id.tv_upload_video)
    private TextView uploadVideo;
    @ViewInject(R.id.ivDelete)
    private ImageView ivDelete;
    @ViewInject(R.id.tv_car_color)
    private TextView tvCarColor;
    @ViewInject(R.id.transcribe_video)
    private ImageView transcribe_video;
    @ViewInject(R.id.tv_task_time)
    private TextView tv_task_time;
    @ViewInject(R.id.tv_car_state)
    private TextView tvCarState;

    @ViewInject(R.id.tv_storage_name)
    private TextView tvStorageName;
    @BindView(R.id.tv_engine_type)
    public TextView tvEngineType;

    @ViewInject(R.id.tv_car_address)
    private TextView tv_car_address;
    @ViewInject(R.id.tv_phone_address)
    private TextView tv_phone_address;
    /**
     * Looked up with findViewById in onCreate rather than injected, so it is null until onCreate
     * has run.
     */
    public JzvdStd videoPlayer;
    @ViewInject(R.id.tv_task_id)
    private TextView tv_task_id;
    @ViewInject(R.id.tv_chassisNo)
    private TextView tv_chassisNo;

    public String chassisNo;
    public int taskType;
    public int sourceType;
    public String taskTime;
    public int taskId;
    public int pkId;
    public int taskState;
    /**
     * 0 or 1; exitPage deletes the task row when this is 0 and reports RESULT_OK when it is 1.
     */
    public int hasVideo = 0;
    /**
     * Per-task directory built in onCreate as videoDir + "/" + pkId + "/" and passed to the
     * recorder.
     */
    public String videoFolderPath;
    public String videoPath;
    /**
     * Set by reverseGeocode with state 1 from the vehicle position; serialized into the row
     * together with phoneAddress when a recording returns.
     */
    public Address carAddress;

    /**
     * Set by reverseGeocode with state 0 from the phone fix.
     */
    public Address phoneAddress;
    @ViewInject(R.id.back)
    private ImageView back;//返回
    @ViewInject(R.id.title)
    private TextView title;
    /**
     * Reused as the launch intent for the recorder and replaced by a fresh empty intent when
     * exitPage reports a result.
     */
    public Intent resultIntent;
    public AMapLocationClientOption locationOption = null;
    public AMapLocationClient locationClient = null;

    /**
     * Vehicle coordinates set by applyLocation, not the phone fix; the navigation dialog uses
     * them.
     */
    public double latitude;
    public double longitude;
    /**
     * Becomes true on the first successful phone fix and gates recording; nothing in this class
     * sets it back to false.
     */
    public boolean locationFixed = false;
    public LoadingDialog uploadDialog;
    // 1 while an upload waits for a fresh phone location
    public int uploadPending = 0;
    /**
     * State from the task detail response; stored into a new row when a recording returns, and 3
     * or 5 keep the approval remark visible.
     */
    public Byte returnStatus;

    /**
     * Applies a task detail response to the activity; as a member it can reach the private views.
     * A failed response changes nothing. A missing row is recreated with status 0 before the
     * returned state is written to it.
     */
    public static void applyTaskDetail(SendVideoActivity activity, TaskDetailResponse response) {
        if (response.isSuccess()) {
            activity.tv_car_address.setText(response.getVehicleAddr());
            activity.returnStatus = response.getState();
            final TaskTable item = Database.getDatabase().dbQueryOneById(activity.pkId);
            if (item == null) {
                Logger2.logger.debug("新添加一条数据 %s", activity.pkId);
                Database.getDatabase().addAData(activity.pkId, activity.taskId, activity.chassisNo, activity.taskType, activity.taskTime, 0, activity.sourceType, null, 0, null, 0, null, null, null, null, null, null, 0);
            }
            Database.getDatabase().updateReturnStatusById(activity.pkId, response.getState());
            // For example, state 3 fills the remark text, while state 1 hides the whole remark
            // panel.
            if (activity.returnStatus == 3 || activity.returnStatus == 5) {
                activity.tv_approve_remark.setText(response.getDesc());
            } else {
                activity.ll_approve_remark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the car state from the old service with the given body; the result is handled by
     * SendVideoStateObserver after the shared scheduler and error-resume transformers.
     */
    public static void requestCarState(SendVideoActivity activity, RequestBody body) {
        ApiClient.Holder.INSTANCE.createService(ApiServiceOld.class).getCarStateByChassisNoNew(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new SendVideoStateObserver(activity));
    }

    /**
     * Stores the vehicle coordinates and geocodes them with state 1, so the result lands in
     * carAddress and the car address text.
     */
    public static void applyLocation(SendVideoActivity activity, double latitude2, double longitude2) {
        activity.latitude = latitude2;
        activity.longitude = longitude2;
        // The navigation icon needs both coordinates non-zero: for example, 0.0 and 116.4 hide it,
        // but the geocode below still runs.
        activity.ivDaohang.setVisibility(latitude2 != 0.0d && longitude2 != 0.0d ? View.VISIBLE : View.GONE);
        activity.reverseGeocode(1, latitude2, longitude2);
    }

    /**
     * Exposes a private view to code outside the class that holds an activity reference.
     */
    public static TextView getTvCarState(SendVideoActivity activity) {
        return activity.tvCarState;
    }

    public static TextView getTvStorageName(SendVideoActivity activity) {
        return activity.tvStorageName;
    }

    /**
     * One xUtils click handler for the five ids. Branches that fail set message, which is shown as
     * a toast at the end; branches that return early skip the toast.
     */
    @Event(value = {
            R.id.back,
            R.id.ivDelete,
            R.id.transcribe_video,
            R.id.tv_upload_video,
            R.id.iv_daohang}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        String message = null;
        switch (view.getId()) {
            case R.id.back:
                exitPage();
                break;
            case R.id.ivDelete:
                // Resetting both the flag and the row status to 0 makes the upload button answer
                // "record first" and makes exitPage delete the row.
                ivDelete.setVisibility(View.GONE);
                hasVideo = DEFAULT_STATE;
                Database.getDatabase().updateStatusById(pkId, DEFAULT_STATE);
                uploadVideo.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_color));
                transcribe_video.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
                break;
            case R.id.iv_daohang:
                // The dialog gets the vehicle coordinates and the car address text shown on
                // screen.
                new NavigationDialog(SendVideoActivity.this, latitude, longitude, tv_car_address.getText().toString()).show();
                break;
            case R.id.transcribe_video:
                // Recording is refused until a phone fix has succeeded at least once.
                if (locationFixed) {
                    ArrayList<IPermission> permissions = new ArrayList<>();
                    permissions.add(PermissionNames.cameraPermission());
                    permissions.add(PermissionNames.microphonePermission());
                    // If camera or microphone is missing, both are requested and the handler
                    // returns; the recorder is not opened in this call.
                    if (!PermissionChecker.hasPermissions(this, permissions)) {
                        AppHelper permissionRequest = new AppHelper(this);
                        IPermission firstPermission = PermissionNames.cameraPermission();
                        // Removing before adding keeps each permission in the request only once,
                        // even if the helper already held it.
                        permissionRequest.permissions.remove(firstPermission);
                        permissionRequest.permissions.add(firstPermission);
                        IPermission secondPermission = PermissionNames.microphonePermission();
                        permissionRequest.permissions.remove(secondPermission);
                        permissionRequest.permissions.add(secondPermission);
                        permissionRequest.request(new CameraPermissionCallback(this));
                        return;
                    }
                    resultIntent.setClass(SendVideoActivity.this, VideoActivity.class);
                    resultIntent.putExtra("cno", chassisNo);
                    resultIntent.putExtra("VIDEO_FOLDER_PATH", videoFolderPath);
                    // Request code 1000 matches the onActivityResult branch that expects result
                    // code 1001 and a path in the "result" extra.
                    startActivityForResult(resultIntent, 1000);
                } else {
                    message = "定位未成功";
                }
                break;
            case R.id.tv_upload_video:
                // The row is read fresh so the status written by onActivityResult or the delete
                // button decides, not the in-memory flag.
                TaskTable taskTable = Database.getDatabase().dbQueryOneById(pkId);
                if (taskTable.getStatus() == 1) {
                    uploadPending = 0;
                    Address address2 = (Address) CommonUtils.deserialize(taskTable.getAddress2());
                    // An empty phone address means the upload must wait: uploadPending makes the
                    // next state-0 geocode start the upload, and no loading dialog is shown on
                    // that path.
                    if (StringUtils.isEmpty(address2)) {
                        uploadPending = 1;
                        startLocation();
                        return;
                    } else if (uploadDialog == null || !uploadDialog.isShowing()) {
                        uploadDialog = new LoadingDialog(this);
                        uploadDialog.message = "正在上传";
                        uploadDialog.setCanceledOnTouchOutside(false);
                        uploadDialog.show();
                    }
                    uploadVideoFile(taskTable);
                    return;
                } else {
                    message = "请先录像";
                    break;
                }
        }
        if (message != null) {
            ToastUtils.showToast(message);
        }
    }

    /**
     * Each call stops and destroys the previous client first, so retries from reverseGeocode leave
     * only one client and one listener. Location starts here only when permission is granted and
     * location services are on; otherwise a permission request or the GPS dialog is shown instead.
     */
    public final void startLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode gives one onLocationChanged per start.
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        boolean preStart = true;
        ArrayList<IPermission> permissions = new ArrayList<>();
        permissions.add(PermissionNames.locationPermission());
        if (!PermissionChecker.hasPermissions(this, permissions)) {

            Logger2.logger.error("缺少定位权限");
            AppHelper permissionRequest = new AppHelper(this);
            IPermission permission = PermissionNames.locationPermission();
            permissionRequest.permissions.remove(permission);
            permissionRequest.permissions.add(permission);
            permissionRequest.request(new LocationPermissionCallback(this));
            preStart = false;
        } else if (!LocationManagerCompat.isLocationEnabled((LocationManager) getSystemService(Context.LOCATION_SERVICE))) {
            Logger2.logger.error("定位开关没开");
            showGpsDialog();
            preStart = false;
        }
        if (preStart) {
            locationClient.startLocation();
        }
    }

    /**
     * Builds a multipart xUtils request for one row. Source type 11 picks the other upload URL.
     * User id and type come from login preferences, and the stored video bytes are written back
     * out to a file to attach. On success the row is marked uploaded with a timestamp and the page
     * closes; on failure the row is left as it was.
     */
    public final void uploadVideoFile(final TaskTable item) {
        RequestParams params = new RequestParams(sourceType == 11 ? CommonUtils.uploadTTaskUrl : CommonUtils.uploadTaskUrl);
        params.setMultipart(true);
        params.addHeader("Content-Type", "multipart/from-data");
        params.addBodyParameter("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0) + "");
        params.addBodyParameter("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
        params.addBodyParameter("pk_Id", "" + item.getPk_id());
        params.addBodyParameter("type", "" + item.getTask_type());
        // The file is rebuilt from the bytes kept in the row, named from the pk id, so the upload
        // does not rely on the recorder's original path.
        String path1 = FileUtils.writeFile(item.getFile1(), AppConstants.videoDir, FileUtils.createVideoFileName(item.getPk_id()));
        Logger2.logger.debug("path1 = " + path1);
        File file = new File(path1);
        // Uses the same unit argument as the size stored in onActivityResult.
        params.addBodyParameter("fileSize1", "" + (long) FileSizeUtils.getFileSize(file.getAbsolutePath(), 1));
        params.addBodyParameter("files", file, "video/mpeg4");
        Address address = (Address) CommonUtils.deserialize(item.getAddress1());
        Logger2.logger.debug("a1 = %s", GsonUtils.toJson(address));
        // Without a stored car address, placeholder province text and zero coordinates are sent so
        // every address1 field is still present.
        if (address == null) {
            params.addParameter("address1.province", "未定位");
            params.addParameter("address1.city", "");
            params.addParameter("address1.area", "");
            params.addParameter("address1.street", "");
            params.addParameter("address1.lon", 0);
            params.addParameter("address1.lat", 0);

        } else {
            params.addParameter("address1.province", address.getProvince());
            params.addParameter("address1.city", address.getCity());
            params.addParameter("address1.area", address.getArea());
            params.addParameter("address1.street", address.getStreet());
            params.addParameter("address1.lon", address.getLon());
            params.addParameter("address1.lat", address.getLat());

        }
        // Both callers guarantee address2: the upload button only calls here once it is non-empty,
        // and reverseGeocode stores it just before calling.
        Address address2 = (Address) CommonUtils.deserialize(item.getAddress2());
        params.addParameter("address2.province", address2.getProvince());
        params.addParameter("address2.city", address2.getCity());
        params.addParameter("address2.area", address2.getArea());
        params.addParameter("address2.street", address2.getStreet());
        params.addParameter("address2.lon", address2.getLon());
        params.addParameter("address2.lat", address2.getLat());
        params.addBodyParameter("shotTime", item.getShotTime());
        // The state sent is the return status copied into the row, not the local task state.
        params.addBodyParameter("state", item.getReture_status() + "");
        if (!AppConstants.logDisabled) {
            Logger2.logger.debug("uri = " + params.getUri() + "  json = " + params.toString());
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!AppConstants.logDisabled) {
                    Logger2.logger.debug("result: " + result);
                }
                // The server reply is parsed into UploadTaskResponse, and only its success flag
                // decides between marking the row uploaded and showing the server's error text.
                UploadTaskResponse response = GsonUtils.fromJson(result, UploadTaskResponse.class);
                if (response.isSuccess()) {

                    long time = System.currentTimeMillis();
                    String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));

                    // The upload time is formatted as "yyyy-MM-dd HH:mm:ss", for example
                    // "2000-01-31 08:05:09".
                    Database.getDatabase().updateUploadedById(item.getPk_id(), timeStr);
                    ToastUtils.showToast("上传成功");
                    // Runs only after a successful upload, so after a failure the files under
                    // videoDir stay in place for another try.
                    FileUtils.deleteFile(AppConstants.videoDir, false);
                    // hasVideo is 1 here, so exitPage keeps the row and returns RESULT_OK.
                    exitPage();
                } else {
                    ToastUtils.showToast(response.getErrMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger2.logger.error("异常" + ex);
                ToastUtils.showToast("上传失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Logger2.logger.debug("Cancelled");
            }

            @Override
            public void onFinished() {
                // no dialog is shown when the upload starts after a new location fix
                if (uploadDialog != null) {
                    // onFinished follows success, error and cancel alike, so the dialog is closed
                    // in every outcome.
                    uploadDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == -1 && requestCode == 2) {
            videoPlayer.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            videoPlayer.setUp(videoFolderPath + null, "视频任务");
            Glide.with(this).load(videoFolderPath + null).into(videoPlayer.posterImageView);
            hasVideo = 1;
            videoPath = videoFolderPath + null;
            uploadVideo.setBackgroundColor(Color.rgb(31, 141, 221));
        }
        // Shows the new video, then persists it. A missing row is inserted with status 1, the file
        // bytes and size, both serialized addresses, the shot time and the return status; an
        // existing row gets the same data through four updates.
        if (requestCode == 1000 && resultCode == 1001) {
            transcribe_video.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            videoPlayer.setUp(data.getStringExtra("result"), "视频任务");
            Glide.with(this).load(data.getStringExtra("result")).into(videoPlayer.posterImageView);
            hasVideo = 1;
            uploadVideo.setBackgroundColor(Color.rgb(31, 141, 221));
            videoPath = data.getStringExtra("result");
            long time = System.currentTimeMillis();
            // The shot time uses the same "yyyy-MM-dd HH:mm:ss" format as the upload time.
            String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
            TaskTable item = Database.getDatabase().dbQueryOneById(pkId);
            if (item == null) {
                Database.getDatabase().addAData(pkId, taskId, chassisNo, taskType, taskTime, 1, sourceType, FileUtils.readFile(videoPath), (int) FileSizeUtils.getFileSize(videoPath, 1), null, 0, CommonUtils.serialize(carAddress), CommonUtils.serialize(phoneAddress), timeStr, null, returnStatus, null, 0);
                // The insert already wrote status 1, so the updates below are skipped.
                return;
            }
            Database.getDatabase().updateShotTimeByPkId(pkId, timeStr);
            Database.getDatabase().updateAddressByPkId(pkId, CommonUtils.serialize(carAddress), CommonUtils.serialize(phoneAddress));
            Database.getDatabase().updateFileByPkId(pkId, FileUtils.readFile(videoPath), (int) FileSizeUtils.getFileSize(videoPath, 1), 0);
            // Status 1 is written last; it is what lets the upload button proceed.
            Database.getDatabase().updateStatusById(pkId, 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        TitleBarHelper titleBarHelper = new TitleBarHelper(this);
        titleBarHelper.color = ContextCompat.getColor(this, R.color.blue);
        titleBarHelper.apply();
        videoPlayer = findViewById(R.id.videoplayer);
        // The task keys come only from the extras read here; the bundle is cleared once they are
        // copied into fields.
        Bundle bundle = getIntent().getExtras();
        pkId = bundle.getInt("PkId");
        taskId = bundle.getInt("TaskId");
        chassisNo = bundle.getString("ChassisNo");
        taskType = bundle.getInt("TaskType");
        taskState = bundle.getInt("TaskState");
        sourceType = bundle.getInt("SourceType");
        taskTime = bundle.getString("Time");
        Logger2.logger.debug("pkId = " + pkId + ",taskId = " + taskId + ", chassisNo = " + chassisNo + ",mTaskType = " + taskType + ", mTaskState = " + taskState + ", source_type = " + sourceType + ", taskTime = " + taskTime);
        bundle.clear();
        // For example, pkId 42 gives videoDir + "/42/".
        videoFolderPath = AppConstants.videoDir + "/" + pkId + "/";
        FileUtils.createDir(AppConstants.videoDir);
        FileUtils.createDir(videoFolderPath);
        title.setText("视频任务");
        tv_task_id.setText(taskId + "");
        tv_chassisNo.setText(chassisNo);
        tv_task_time.setText(taskTime);
        resultIntent = new Intent();

        TaskTable item = Database.getDatabase().dbQueryOneById(pkId);

        // With no row, a placeholder row with status 0 is inserted. Otherwise the stored bytes are
        // written to a file, and the player is shown only when that file exists and is non-empty.
        if (item == null) {
            transcribe_video.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);

            Logger2.logger.debug("新添加一条数据" + pkId);
            Database.getDatabase().addAData(pkId, taskId, chassisNo, taskType, taskTime, 0, sourceType, null, 0, null, 0, null, null, null, null, null, null, 0);
        } else {
            videoPath = FileUtils.writeFile(item.getFile1(), AppConstants.videoDir, FileUtils.createVideoFileName(item.getPk_id()));

            File file = new File(videoPath);
            if (file.exists() && file.length() > 0) {
                transcribe_video.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
                videoPlayer.setUp(videoPath, "视频任务");
                Glide.with(this).load(videoPath).into(videoPlayer.posterImageView);
                hasVideo = 1;
                uploadVideo.setBackgroundColor(Color.rgb(31, 141, 221));
            }
        }

        JSONObject json1 = new JSONObject();
        try {
            json1.put("pk_Id", pkId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body1 = RequestBody.create(MediaType.parse("application/json"), json1.toString());
        Observable observable;
        DisposableObserver<TaskDetailResponse> observer;
        // Source type 11 selects checkTaskDetail and SendVideoNextObserver; any other value
        // selects carTaskDetail and SendVideoResultObserver. The same value 11 also switches the
        // upload URL.
        if (sourceType == 11) {
            observable = ApiClient.Holder.INSTANCE.createService(ApiService.class).checkTaskDetail(body1)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE);
            observer = new SendVideoNextObserver(this);
        } else {
            observable = ApiClient.Holder.INSTANCE.createService(ApiService.class).carTaskDetail(body1)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE);
            observer = new SendVideoResultObserver(this);
        }
        observable.subscribe(observer);
        // The phone fix starts alongside the network requests; none of them waits for another.
        startLocation();
        JSONObject json = new JSONObject();
        try {
            json.put("VID", chassisNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        // Vehicle GPS by chassis number, handled by SendVideoLocationObserver.
        ApiClient.Holder.INSTANCE.createService(ApiServiceNew.class).getGPSByChassisNo(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new SendVideoLocationObserver(this));

        JSONObject json12 = new JSONObject();
        try {
            json12.put("VID", chassisNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body12 = RequestBody.create(MediaType.parse("application/json"), json12.toString());
        // The observer also receives the request body it was built for.
        ApiClient.Holder.INSTANCE.createService(ApiServiceNew.class).getCarStateByChassisNoNew(body12)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new SendVideoStateRetryObserver(this, body12));
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Logger2.logger.debug("amapLocation: " + amapLocation);
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                locationFixed = true;
                reverseGeocode(0, amapLocation.getLatitude(), amapLocation.getLongitude());
            } else {
                Logger2.logger.error("location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Without a video the task row is deleted; with one, RESULT_OK (-1) is returned with an empty
     * intent. The back key and the title back button come here, while the home menu item calls
     * finish directly instead.
     */
    public final void exitPage() {
        if (hasVideo == 0) {
            Database.getDatabase().deleteAData(pkId);
        } else {
            resultIntent = null;
            resultIntent = new Intent();
            setResult(-1, resultIntent);
        }
        finish();
    }

    // state 0: phone location, state 1: vehicle location
    @SuppressLint("CheckResult")
    public final void reverseGeocode(int state, double latitude2, double longitude2) {
        // The lookup runs on the io scheduler and delivers on the main thread. Only failures
        // inside the handler reach the catch block below; errors from the request itself go to
        // ErrorConsumer.sendVideoError.
        GeoClient.searchPoint(latitude2, longitude2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            try {
                Address tempAddress = GeoClient.parseAddress(response.body().string(), latitude2, longitude2);
                if (state == 0) {
                    phoneAddress = tempAddress;
                    tv_phone_address.setText(tempAddress.getAddress());
                    // While an upload waits, a blank address triggers another fix. A usable one is
                    // stored as the row's second address, then the flag is cleared and the freshly
                    // read row is uploaded.
                    if (uploadPending == 1) {
                        Address temp = tempAddress;
                        // Null, empty and whitespace-only addresses all retry: for example, "  "
                        // trims to "" and calls startLocation again.
                        if (!StringUtils.isNotEmpty(temp.getAddress()) || !StringUtils.isNotEmpty(temp.getAddress().trim())) {
                            startLocation();
                            return;
                        }
                        Database.getDatabase().updateAddressByPkId(pkId, CommonUtils.serialize(tempAddress), 2);
                        uploadPending = 0;
                        uploadVideoFile(Database.getDatabase().dbQueryOneById(pkId));
                    }
                } else if (state == 1) {
                    carAddress = tempAddress;
                    // An empty geocoded address leaves the existing text, such as the address set
                    // from the task detail, in place.
                    if (StringUtils.isNotEmpty(tempAddress.getAddress())) {
                        tv_car_address.setText(tempAddress.getAddress());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed parse during a pending upload clears the flag so that a later phone fix
                // does not start an upload unasked.
                if (state == 0 && uploadPending == 1) {
                    uploadPending = 0;
                    ToastUtils.showToast("上传失败");
                }
            }
        }, ErrorConsumer.sendVideoError);
    }


    public final void showGpsDialog() {
        SweetAlertDialog gpsDialog = new SweetAlertDialog(this, 1).setTitleText("请打开手机定位").setContentText("打开手机定位才能进行盘点").setConfirmText("打开");
        // The confirm tap is routed to ListenerDispatcher with this activity and the value 1.
        gpsDialog.setConfirmClickListener(new ListenerDispatcher(this, 1));
        gpsDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player used the back press itself, in which case
        // the activity stays.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Stops and releases the location client so no further location callbacks reach this
        // activity.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        resultIntent = null;
        setContentView(R.layout.view_null);
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back key event goes to exitPage and is consumed; every
        // other key and repeat keeps default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        exitPage();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases all players and sets landscape for fullscreen while paused; onResume sets
        // portrait for both modes again.
        Jzvd.releaseAllVideos();
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled here; every other code goes to the default handling.
        if (requestCode != 1) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        int length = grantResults.length;
        if (length == 1) {
            int grantResult = grantResults[length - 1];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
