/*
 * Runs the photo screen for one vehicle task. It loads task fields from the launching intent and
 * makes sure a local database row keyed by pkId exists. It restores any stored girder-code and
 * full-vehicle photos, and lets the user shoot each one through a camera screen: the girder photo
 * must come first, and no photo is taken before a phone location fix. Two address chains feed the
 * upload. The vehicle's server-side GPS goes through reverseGeocode(1) into address1, and the
 * phone's one-shot AMap fix goes through reverseGeocode(0) into address2. The
 * hasGirderImage/hasFullImage flags, addressRetry and uploaded are shared by the click, result,
 * permission and upload paths.
 */
package com.elromex.tspcarsupervise.activity;

import app.tree.FileSizeUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.http.ApiServiceNew;
import com.elromex.tspcarsupervise.http.ApiServiceOld;
import com.elromex.tspcarsupervise.http.GeoClient;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.FileUtils;
import com.elromex.tspcarsupervise.utils.GsonUtils;
import com.elromex.tspcarsupervise.utils.ImageUtils;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.TitleBarHelper;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.view.dialog.NavigationDialog;
import com.hjq.permissions.permission.base.IPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.listener.GeocodeErrorConsumer;
import app.listener.ListenerDispatcher;
import app.listener.SendImagesPermissionRequestListener;
import app.listener.SendImagesCameraPermissionListener;
import app.listener.SendImagesDismissListener;
import app.listener.SendImagesLocationPermissionListener;
import app.listener.SendImagesResultObserver;
import app.listener.SendImagesSimpleObserver;
import app.listener.SendImagesStatusObserver;
import app.listener.SendImagesUploadObserver;

import dialog.LoadingDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import app.model.TaskTable;

import permission.AppHelper;

import app.model2.UploadTaskResponse;
import app.model2.LocationResponse;
import app.model2.TaskDetailResponse;

import logging.Logger2;

import permissionlist.PermissionNames;

import permissioncheck.PermissionChecker;

@ContentView(R.layout.activity_send_images)
public class SendImagesActivity extends AppCompatActivity implements AMapLocationListener {
    /**
     * Zero placeholder passed for the int columns of a new database row, and the repeat count
     * onKeyDown accepts for the back key.
     */
    public static final int NONE = 0;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.right)
    private TextView right;
    @ViewInject(R.id.title)
    private TextView title;
    /**
     * Shared intent reused to launch the zoom and camera screens; finishWithConfirm replaces it
     * with an empty one for setResult.
     */
    public Intent intent;
    /**
     * Holds only the most recently decoded preview, so restoring two photos leaves the girder
     * bitmap unreferenced here; onDestroy recycles whatever is left.
     */
    public Bitmap bitmap = null;
    @BindView(R.id.tv_engine_type)
    public TextView tvEngineType;
    @ViewInject(R.id.tv_car_state)
    private TextView tvCarState;
    @ViewInject(R.id.tv_storage_name)
    private TextView tvStorageName;
    /**
     * Key of the local task row and of the per-task picture folder; also sent as pk_Id in the
     * detail and upload requests.
     */
    public int pkId;
    public int taskId;
    public String chassisNo;
    public String taskTime;
    public int taskType;
    public int taskState;
    /**
     * Filled from the task-detail response by handleReturnState; 3 or 5 keep the approval remark
     * visible.
     */
    public int returnState;
    /**
     * Value 11 switches detail lookup to checkTaskDetail and upload to uploadTTaskUrl; any other
     * value uses the carTaskDetail/uploadTaskUrl pair.
     */
    public int sourceType;
    //全车照片、大梁码照片
    @ViewInject(R.id.img_full)
    private ImageView img_full;
    @ViewInject(R.id.img_girder_code)
    private ImageView GirderCode;
    /**
     * 0/1 flags; both must be 1 for upload, and hasGirderImage must be 1 before the full photo can
     * be taken.
     */
    public int hasFullImage = 0;
    public int hasGirderImage = 0;
    //不同的拍照按钮
    public int pendingImageTarget;
    @ViewInject(R.id.tv_task_id)
    private TextView tv_task_id;
    @ViewInject(R.id.tv_chassisNo)
    private TextView tv_chassisNo;
    @ViewInject(R.id.tv_task_time)
    private TextView tv_task_time;
    @ViewInject(R.id.tv_upload_images)
    private TextView uploadImages;
    @ViewInject(R.id.tv_car_color)
    private TextView tvCarColor;
    /**
     * 删除大梁码照片和全车照片
     */
    @ViewInject(R.id.ivGirderCodeDelete)
    private ImageView ivGirderCodeDelete;
    @ViewInject(R.id.ivFullDelete)
    private ImageView ivFullDelete;
    /**
     * 导航
     */
    @ViewInject(R.id.iv_daohang)
    private ImageView ivDaohang;
    @ViewInject(R.id.tv_car_address)
    private TextView tv_car_address;
    /**
     * Vehicle coordinates from the server GPS lookup, handed to the navigation dialog; they stay 0
     * until applyGps runs.
     */
    public double latitude;
    public double longitude;

    @ViewInject(R.id.ll_approve_remark)
    private LinearLayout ll_approve_remark;
    @ViewInject(R.id.tv_approve_remark)
    private TextView tv_approve_remark;

    /**
     * Set only by a successful fix in onLocationChanged; until then openImagePicker starts
     * locating instead of opening the camera.
     */
    public boolean locationReady = false;

    public String picDir;
    public AMapLocationClientOption locationOption = null;
    public AMapLocationClient locationClient = null;
    public LoadingDialog uploadDialog;
    /**
     * Set after a successful upload so finishWithConfirm does not write status 1 back to the row.
     */
    public boolean uploaded = false;
    @ViewInject(R.id.tv_phone_address)
    private TextView tv_phone_address;
    /**
     * 1 while an upload waits for a fresh phone address; updateAddress then stores it as address2
     * and calls uploadTask itself.
     */
    public int addressRetry = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.xutils.x.view().inject(this);
        TitleBarHelper titleBarHelper = new TitleBarHelper(this);
        titleBarHelper.color = ContextCompat.getColor(this, R.color.blue);
        titleBarHelper.apply();
        Bundle extras = getIntent().getExtras();
        // Assumes the launching intent carries extras; a missing int key reads as 0.
        pkId = extras.getInt("PkId");
        taskId = extras.getInt("TaskId");
        chassisNo = extras.getString("ChassisNo");
        taskType = extras.getInt("TaskType");
        taskState = extras.getInt("TaskState");
        sourceType = extras.getInt("SourceType");
        taskTime = extras.getString("Time");
        Logger2.logger.debug("pkId = " + pkId + ",taskId = " + taskId + ", chassisNo = " + chassisNo +
                ",mTaskType = " + taskType + ", mTaskState = " + taskState + ", source_type = " + sourceType +
                ", taskTime = " + taskTime);
        extras.clear();
        // For pkId 42 this is picRootDir + "/42/"; the root is created before this per-task
        // folder.
        picDir = AppConstants.picRootDir + "/" + pkId + "/";
        FileUtils.createDir(AppConstants.picRootDir);
        FileUtils.createDir(picDir);
        title.setText("图片任务");
        tv_task_id.setText("" + taskId);
        tv_chassisNo.setText(chassisNo);
        tv_task_time.setText(taskTime);
        intent = new Intent();
        // A row must exist before the later image, address and status updates run, so a missing
        // one is inserted with null and NONE placeholders.
        TaskTable task = Database.getDatabase().dbQueryOneById(pkId);
        if (task == null) {
            Logger2.logger.debug("新添加一条数据" + pkId);
            // 表如果没数据添加空数据
            Database.getDatabase().addAData(pkId, taskId, chassisNo, taskType, taskTime, NONE, sourceType, null,
                    NONE, null, NONE, null, null, null, null, null, null, NONE);
        } else {

            // Bytes in file1 belong to the girder-code slot and file2 to the full-vehicle slot;
            // the flags are restored so the back and upload logic see the stored photos.
            if (task.getFile1() != null) {
                //数据库取出的是图片的二进制
                bitmap = ImageUtils.decodeBitmap(task.getFile1());
                GirderCode.setImageBitmap(bitmap);
                ivGirderCodeDelete.setVisibility(View.VISIBLE);
                hasGirderImage = 1;
            }

            if (task.getFile2() != null) {
                bitmap = ImageUtils.decodeBitmap(task.getFile2());
                img_full.setImageBitmap(bitmap);
                ivFullDelete.setVisibility(View.VISIBLE);
                hasFullImage = 1;
            }

            // The blue upload button signals that both photos exist; otherwise it keeps its layout
            // colour.
            if (hasGirderImage == 1 && hasFullImage == 1) {
                uploadImages.setBackgroundColor(Color.rgb(31, 141, 221));
            }
        }

        // Request code 2 is handled in onRequestPermissionsResult, which starts locating on a
        // grant; an existing grant starts locating at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            //尚未获得定位权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                //用户以前拒绝过此权限，先弹出说明框
                new android.app.AlertDialog.Builder(this).setMessage("Test").setPositiveButton("Ok", new SendImagesPermissionRequestListener(this, Manifest.permission.ACCESS_COARSE_LOCATION)).setNegativeButton("Cancel", new SendImagesDismissListener(this)).create().show();
            } else {
                //用户第一次请求此权限或者权限被拒绝且不再提醒，请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
            }
        } else {
            //权限已经被授予，直接定位
            startLocation();
        }

        // Body is {"VID": chassisNo}; the status observer also gets the body so it can send the
        // same request again.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("VID", chassisNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.Holder.INSTANCE.createService(ApiServiceNew.class).getCarStateByChassisNoNew(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new SendImagesStatusObserver(this, requestBody));

        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("pk_Id", pkId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody2 = RequestBody.create(MediaType.parse("application/json"), jsonObject2.toString());
        Observable<TaskDetailResponse> observable;
        DisposableObserver<TaskDetailResponse> observer;
        // Both branches post {"pk_Id": pkId}; the chosen endpoint and observer depend only on
        // sourceType.
        if (sourceType == 11) {
            observable = ApiClient.Holder.INSTANCE.createService(ApiService.class).checkTaskDetail(requestBody2)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE);
            observer = new SendImagesResultObserver(this);
        } else {
            observable = ApiClient.Holder.INSTANCE.createService(ApiService.class).carTaskDetail(requestBody2)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE);
            observer = new SendImagesUploadObserver(this);
        }
        observable.subscribe(observer);
        // 根据车架号获取GPS车辆位置
        requestGps(chassisNo);
    }

    @Override
    public void onDestroy() {
        // Only the last decoded preview is recycled here; the views' references are dropped below.
        if (bitmap != null && !bitmap.isRecycled()) {
            Logger2.logger.debug("释放bitmap");
            bitmap.recycle();
            bitmap = null;
        }
        // Stops any pending one-shot fix so no location callback reaches a destroyed activity.
        if (null != locationClient) {
            Logger2.logger.debug("清空mlocationClient");
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationClient = null;
        }
        img_full = null;
        GirderCode = null;
        intent = null;
        // Swaps in an empty layout before super.onDestroy so the photo views are detached from the
        // window.
        setContentView(R.layout.view_null);
        System.gc();
        super.onDestroy();
    }

    /**
     * xUtils binds clicks on each listed id to this handler.
     */
    @Event(value = {R.id.back, R.id.img_girder_code, R.id.img_full, R.id.ivFullDelete, R.id.ivGirderCodeDelete, R.id.tv_upload_images, R.id.iv_daohang})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithConfirm();
                break;
            case R.id.img_girder_code:// 上传大梁码照片，如果已经有照片，则显示预览
                // With hasImage 1 the stored girder photo opens in the zoom screen; with 0 the
                // camera opens for slot 0.
                openImagePicker(hasGirderImage, 0);
                break;
            case R.id.img_full:
                // Enforces the capture order: the full-vehicle photo is refused until a girder
                // photo exists.
                if (hasGirderImage == 1) {
                    openImagePicker(hasFullImage, 1);
                } else {
                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Sorry").setContentText("请先拍大梁码").setConfirmText("确认").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }).show();
                }
                break;
            // Clears only the flag, the delete icon and the preview, and greys the upload button;
            // the database row is not touched in this branch.
            case R.id.ivGirderCodeDelete:
                hasGirderImage = 0;
                ivGirderCodeDelete.setVisibility(View.GONE);
                GirderCode.setImageBitmap(null);
                uploadImages.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_color));
                break;
            case R.id.ivFullDelete:
                hasFullImage = 0;
                ivFullDelete.setVisibility(View.GONE);
                img_full.setImageBitmap(null);
                uploadImages.setBackgroundColor(getResources().getColor(R.color.gray_btn_bg_color));
                break;
            case R.id.iv_daohang:
                new NavigationDialog(this, latitude, longitude, tv_car_address.getText().toString()).show();
                break;
            // Does nothing unless both photos are flagged. Without a stored phone address
            // (address2) it sets addressRetry and re-locates, and updateAddress later uploads
            // without a loading dialog.
            case R.id.tv_upload_images:
                // 上传图片
                // 条件是必须两张照片都有
                if (hasGirderImage == 1 && hasFullImage == 1) {
                    addressRetry = 0;
                    TaskTable task = Database.getDatabase().dbQueryOneById(pkId);
                    Address address2 = (Address) CommonUtils.deserialize(task.getAddress2());
                    if (StringUtils.isMissing(address2)) {
                        addressRetry = 1;
                        startLocation();
                        return;
                    }
                    uploadDialog = new LoadingDialog(this);
                    uploadDialog.message = "正在上传";
                    uploadDialog.setCanceledOnTouchOutside(false);
                    uploadDialog.show();
                    uploadTask(task);
                }
                break;
        }
    }

    /**
     * hasImage 1 opens the zoom screen at position cameraId with PkId sent as a string. Otherwise
     * the camera opens once camera and storage permission are held, or the permissions are
     * requested first. Without a location fix only startLocation runs.
     */
    public final void openImagePicker(int hasImage, int cameraId) {
        if (locationReady) {
            if (hasImage == 1) {
                intent.setClass(this, ImageZoomActivity.class);
                intent.putExtra("current_img_position", cameraId);
                intent.putExtra("PkId", pkId + "");
                startActivity(intent);
            } else {
                // Recorded before the permission request so the camera result can be routed to the
                // right slot.
                pendingImageTarget = cameraId;
                ArrayList<IPermission> deniedPermissions = new ArrayList<>();
                deniedPermissions.add(PermissionNames.cameraPermission());
                deniedPermissions.add(PermissionNames.storagePermission());
                if (PermissionChecker.hasPermissions(this, deniedPermissions)) {
                    openCameraActivity(cameraId);
                } else {
                    AppHelper appHelper = new AppHelper(this);
                    IPermission cameraPermission = PermissionNames.cameraPermission();
                    // Each permission is removed before being added so it is listed once in the
                    // helper's request.
                    appHelper.permissions.remove(cameraPermission);
                    appHelper.permissions.add(cameraPermission);
                    IPermission storagePermission = PermissionNames.storagePermission();
                    appHelper.permissions.remove(storagePermission);
                    appHelper.permissions.add(storagePermission);
                    appHelper.request(new SendImagesCameraPermissionListener(this));
                }
            }
        } else {
            startLocation();
        }
    }

    /**
     * No girder photo deletes the local row and finishes. Both photos set RESULT_OK, marking
     * status 1 unless already uploaded, and finish. A girder photo alone asks first, and only
     * confirming deletes the row and finishes.
     */
    public final void finishWithConfirm(){
        if (hasGirderImage == 0) {
            Logger2.logger.debug("删除数据");
            Database.getDatabase().deleteAData(pkId);
            Logger2.logger.debug("数据删除成功");
        } else {
            if (hasGirderImage == 1 && hasFullImage == 1) {
                if (!uploaded) {
                    Database.getDatabase().updateStatusById(pkId, 1);
                }
                intent = null;
                intent = new Intent();
                setResult(RESULT_OK, intent);
            } else {
                //退出前确认是否放弃照片
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("Sorry").setContentText("照片将不会被保存，是否依旧退出？").setConfirmText("是").setCancelText("否").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        Logger2.logger.debug("删除数据");
                        Database.getDatabase().deleteAData(pkId);
                        Logger2.logger.debug("数据删除成功");
                        finish();
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }).show();
                // Returns so the activity stays open until the dialog's confirm button finishes
                // it.
                return;
            }
        }
        finish();
    }

    /**
     * Sends both photos and both addresses as one multipart post. Only the loading dialog is
     * closed on error, and a failed parse of a success body just shows a toast, so the row and
     * files remain for another try.
     */
    public final void uploadTask(TaskTable mTask) {
        RequestParams params;
        if (sourceType == 11) {
            params = new RequestParams(CommonUtils.uploadTTaskUrl);
        } else {
            params = new RequestParams(CommonUtils.uploadTaskUrl);
        }
        params.setMultipart(true);
        params.addHeader("Content-Type", "multipart/form-data");

        LoginPreferences loginPreferences = LoginPreferences.getInstance();
        // A user without a stored uid sends 0, and a missing utype sends an empty string.
        params.addBodyParameter("uid", "" + loginPreferences.preferences.getInt("user_uid", 0));
        params.addBodyParameter("utype", "" + LoginPreferences.getInstance().preferences.getString("utype", ""));
        params.addBodyParameter("pk_Id", "" + mTask.getPk_id());
        params.addBodyParameter("type", "" + mTask.getTask_type());

        // Writes the stored bytes back to files under picRootDir using slot numbers 1 and 2. Both
        // go under the repeated "files" key with file1 (girder) first, each with its size as a
        // whole number.
        String filePath = FileUtils.writeFile(mTask.getFile1(), AppConstants.picRootDir, ImageUtils.createPhotoFileName(1, mTask.getPk_id()));
        String filePath2 = FileUtils.writeFile(mTask.getFile2(), AppConstants.picRootDir, ImageUtils.createPhotoFileName(2, mTask.getPk_id()));
        final File file1 = new File(filePath);
        final File file2 = new File(filePath2);
        params.addBodyParameter("fileSize1", "" + (long) FileSizeUtils.getFileSize(file1.getAbsolutePath(), 1));
        params.addBodyParameter("fileSize2", "" + (long) FileSizeUtils.getFileSize(file2.getAbsolutePath(), 1));
        params.addBodyParameter("files", file1);
        params.addBodyParameter("files", file2);

        Address address1 = (Address) CommonUtils.deserialize(mTask.getAddress1());
        Address address2 = (Address) CommonUtils.deserialize(mTask.getAddress2());
        // Without a vehicle address the placeholder province and zero coordinates are sent
        // instead.
        if (address1 == null) {
            //没有车辆位置时提交默认值
            params.addParameter("address1.province", "未定位");
            params.addParameter("address1.city", "");
            params.addParameter("address1.area", "");
            params.addParameter("address1.street", "");
            params.addParameter("address1.lon", 0);
            params.addParameter("address1.lat", 0);
        } else {
            params.addParameter("address1.province", address1.getProvince());
            params.addParameter("address1.city", address1.getCity());
            params.addParameter("address1.area", address1.getArea());
            params.addParameter("address1.street", address1.getStreet());
            params.addParameter("address1.lon", address1.getLon());
            params.addParameter("address1.lat", address1.getLat());
        }
        // Used without a null check; both callers only reach here after address2 has been stored.
        params.addParameter("address2.province", address2.getProvince());
        params.addParameter("address2.city", address2.getCity());
        params.addParameter("address2.area", address2.getArea());
        params.addParameter("address2.street", address2.getStreet());
        params.addParameter("address2.lon", address2.getLon());
        params.addParameter("address2.lat", address2.getLat());

        //拍摄时间
        params.addBodyParameter("shotTime", mTask.getShotTime());
        //传原表中的状态
        params.addBodyParameter("state", "" + mTask.getReture_status());
        if (AppConstants.debugMode) {
            Logger2.logger.debug("uri = " + params.getUri() + "  json = " + params.toString());
        }
        org.xutils.x.http().post(params,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        String message = (String) result;
                        if (AppConstants.debugMode) {
                            Logger2.logger.debug("result: " + message);
                        }
                        UploadTaskResponse baseResponse2 = GsonUtils.fromJson(message, UploadTaskResponse.class);
                        // On success the row gets a yyyy-MM-dd HH:mm:ss upload time and the
                        // temporary files are removed. finishWithConfirm then takes its
                        // both-photos branch and, since uploaded is now true, leaves the status
                        // alone.
                        if (baseResponse2.isSuccess()) {
                            Date dt = new Date(System.currentTimeMillis());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String dateStr = sdf.format(dt);
                            uploaded = true;
                            Database.getDatabase().updateUploadedById(mTask.getPk_id(), dateStr);
                            FileUtils.deleteFile(AppConstants.picRootDir, false);
                            ToastUtils.showToast("上传成功");
                            finishWithConfirm();
                        } else {
                            ToastUtils.showToast("上传失败");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Logger2.logger.warn("异常" + ex);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Logger2.logger.debug("Cancelled");
                    }

                    @Override
                    public void onFinished() {
                        // 重新定位后上传时没有创建加载框
                        if (uploadDialog != null) {
                            uploadDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Only RESULT_OK with request code 0 from openCameraActivity is handled; other result codes
     * return early without reaching super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 0) {
                    //压缩拍摄的图片
                    Uri uri = data.getData();
                    String path = uri.getPath();
                    int width = GirderCode.getWidth();
                    int height = GirderCode.getHeight();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Bounds-only decode reads the photo's size without loading pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    int oWidth = options.outWidth;
                    int oHeight = options.outHeight;
                    // Preview size is kept in static ImageUtils fields, so it is shared with any
                    // other user of those fields.
                    ImageUtils.previewWidth = ImageUtils.scaleDimension(width, height, oWidth, oHeight);
                    ImageUtils.previewHeight = ImageUtils.scaleDimension(height, width, oHeight, oWidth);
                    // inSampleSize is the largest power of two not above the smaller ratio. For a
                    // 4000x3000 photo and a 1000x750 preview both ratios are 4.0, so the loop goes
                    // 1 to 2 to 4 and stops because 8 exceeds 4.
                    double sampleSizeDouble = (double) oWidth / ImageUtils.previewWidth;
                    double sampleHeight = (double) oHeight / ImageUtils.previewHeight;
                    double maxSample = Math.min(sampleSizeDouble, sampleHeight);
                    float inSampleSize = 1;
                    while (inSampleSize * 2 <= maxSample) {
                        inSampleSize *= 2;
                    }

                    options.inSampleSize = (int) inSampleSize;
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(path, options);
                    int widthSize = ImageUtils.previewWidth;
                    int heightSize = ImageUtils.previewHeight;
                    // Sampling only divides by powers of two, so a result still larger than the
                    // preview is scaled to exactly previewWidth x previewHeight and the larger
                    // bitmap is recycled.
                    if (bitmap != null &&
                            (bitmap.getWidth() > widthSize || bitmap.getHeight() > heightSize)) {
                        // 压缩图片
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, widthSize, heightSize, true);
                        bitmap.recycle();
                        bitmap = scaledBitmap;
                    }

                    if (pendingImageTarget == 0) {
                        GirderCode.setImageBitmap(bitmap);
                        ivGirderCodeDelete.setVisibility(View.VISIBLE);//显示删除按钮
                        hasGirderImage = 1;
                        Logger2.logger.debug("Database.getDatabase().dbQueryOneById(pkId).getAddress1() == " +
                                Database.getDatabase().dbQueryOneById(pkId).getAddress1());
                        // A girder photo taken while no vehicle address is stored triggers another
                        // GPS lookup, so address1 can still be filled before upload.
                        if (Database.getDatabase().dbQueryOneById(pkId).getAddress1() == null) {
                            Logger2.logger.debug("重新请求GPS");
                            requestGps(chassisNo);
                        }

                    } else if (pendingImageTarget == 1) {
                        img_full.setImageBitmap(bitmap);
                        ivFullDelete.setVisibility(View.VISIBLE);//显示删除按钮
                        hasFullImage = 1;
                        uploadImages.setBackgroundColor(Color.rgb(31, 141, 221));
                    }
                    //原图压缩后存入数据库
                    Bitmap pictureBitmap = BitmapFactory.decodeFile(uri.getPath());
                    if (StringUtils.isValid(pictureBitmap)) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        try {
                            pictureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Slot pendingImageTarget (0 girder, 1 full) receives the bytes;
                        // converting to an array after close works because closing a
                        // ByteArrayOutputStream keeps its buffer.
                        Database.getDatabase().updateImageByPkId(pkId, bos.toByteArray(), pendingImageTarget);
                        pictureBitmap.recycle();
                    }
                }
                break;
            default:
                return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 定位事件
    @SuppressLint("CheckResult")
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Logger2.logger.debug("amapLocation: " + amapLocation);
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                locationReady = true;
                reverseGeocode(0, amapLocation.getLatitude(), amapLocation.getLongitude());
            } else {
                Logger2.logger.warn("location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Request code 0 matches the branch in onActivityResult; ID tells the camera which slot is
     * being shot.
     */
    public final void openCameraActivity(int imageId) {
        intent.setClass(this, CameraActivity.class);
        intent.putExtra("ChassisNo", chassisNo);
        intent.putExtra("Path", picDir);
        intent.putExtra("ID", imageId);
        intent.putExtra("pkId", pkId);
        startActivityForResult(intent, 0);
    }

    @SuppressLint("CheckResult")
    public final void reverseGeocode(int requestCode, double latitude, double longitude) {
        GeoClient.searchPoint(latitude, longitude).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> updateAddress(this, latitude, longitude, requestCode, response),
                        GeocodeErrorConsumer.locationErrorHandler
                );
    }

    /**
     * Vehicle coordinates come back as strings; a failed response or a "0" latitude or longitude
     * is ignored, so applyGps only sees real positions.
     */
    public void requestGps(String chassisNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("VID", chassisNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        ApiClient.Holder.INSTANCE.createService(ApiServiceNew.class)
                .getGPSByChassisNo(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<LocationResponse>() {
                    @Override
                    public void onNext(LocationResponse response) {
                        if (response.isSuccess() && !response.getLon().equals("0") && !response.getLat().equals("0")) {
                            applyGps(SendImagesActivity.this, Double.parseDouble(response.getLat()), Double.parseDouble(response.getLon()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shown when location services are switched off; the confirm listener is dispatched with code
     * 0.
     */
    public final void showGpsDialog() {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("请打开手机定位")
                .setContentText("打开手机定位才能进行盘点")
                .setConfirmText("打开")
                .setConfirmClickListener(new ListenerDispatcher(this, 0))
                .show();
    }

    /**
     * Any earlier client is stopped and destroyed first so only one listener delivers fixes. The
     * new client is one-shot, high accuracy.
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
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);

        boolean goForLocation = true;
        ArrayList<IPermission> deniedPermissions = new ArrayList<>();
        deniedPermissions.add(PermissionNames.locationPermission());
        // Locating starts only when permission is held and the device location switch is on;
        // otherwise a dialog or a permission request is shown and no fix is requested.
        if (PermissionChecker.hasPermissions(this, deniedPermissions)) {
            LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (!LocationManagerCompat.isLocationEnabled(service)) {
                Logger2.logger.warn("定位开关没开");
                showGpsDialog();
                goForLocation = false;
            }
        } else {
            Logger2.logger.warn("缺少定位权限");
            AppHelper appHelper = new AppHelper(this);
            IPermission locationPermission = PermissionNames.locationPermission();
            appHelper.permissions.remove(locationPermission);
            appHelper.permissions.add(locationPermission);
            appHelper.request(new SendImagesLocationPermissionListener(this));
            goForLocation = false;
        }

        if (goForLocation)
            locationClient.startLocation();
    }

    /**
     * Static accessors give the observers in other packages access to these private views.
     */
    public static TextView getTvCarState(SendImagesActivity targetActivity) {
        return targetActivity.tvCarState;
    }

    public static TextView getTvStorageName(SendImagesActivity targetActivity) {
        return targetActivity.tvStorageName;
    }

    /**
     * Sends the same body through ApiServiceOld and feeds the result to SendImagesSimpleObserver.
     */
    public static void requestCarState(SendImagesActivity targetActivity, RequestBody data) {
        ApiClient.Holder.INSTANCE.createService(ApiServiceOld.class).getCarStateByChassisNoNew(data)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new SendImagesSimpleObserver(targetActivity));
    }

    /**
     * Failed responses change nothing. On success the state is narrowed to a byte, so a state of 3
     * stays 3 but 300 would become 44. The full value is written to the row after the row is
     * created if it is missing.
     */
    public static void handleReturnState(SendImagesActivity targetActivity, TaskDetailResponse vehicleStatus) {
        if (vehicleStatus.isSuccess()) {
            targetActivity.returnState = vehicleStatus.getState().byteValue();
            if (Database.getDatabase().dbQueryOneById(targetActivity.pkId) == null) {
                Logger2.logger.debug("新添加一条数据 %s", targetActivity.pkId);
                Database.getDatabase().addAData(targetActivity.pkId, targetActivity.taskId, targetActivity.chassisNo, targetActivity.taskType, targetActivity.taskTime, NONE, targetActivity.sourceType, null, NONE, null, NONE, null, null, null, null, null, null, NONE);
            }
            Database.getDatabase().updateReturnStatusById(targetActivity.pkId, vehicleStatus.getState());

            // States 3 and 5 show the server's description in the remark area; every other state
            // hides it.
            if (targetActivity.returnState == 3 || targetActivity.returnState == 5) {
                targetActivity.tv_approve_remark.setText(vehicleStatus.getDesc());
            } else {
                targetActivity.ll_approve_remark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the response body once and parses it into an Address for the given position.
     * requestCode 0 updates the phone address, and 1 stores a non-blank vehicle address in slot 1.
     */
    public static void updateAddress(SendImagesActivity targetActivity, double latitude, double longitude, int requestCode, Response response) {
        try {
            Address address = GeoClient.parseAddress(response.body().string(), latitude, longitude);
            if (requestCode == 0) {
                targetActivity.tv_phone_address.setText(address.getAddress());
                // With an upload waiting, a non-blank phone address is stored in slot 2 and
                // uploaded from a fresh row read. A blank one re-locates and re-enters this path,
                // until an address arrives or an exception ends the retry.
                if (targetActivity.addressRetry == 1) {
                    if (StringUtils.isValid(address.getAddress()) && StringUtils.isValid(address.getAddress().trim())) {
                        Database.getDatabase().updateAddressByPkId(targetActivity.pkId, CommonUtils.serialize(address), 2);
                        targetActivity.addressRetry = 0;
                        targetActivity.uploadTask(Database.getDatabase().dbQueryOneById(targetActivity.pkId));
                    } else {
                        targetActivity.startLocation();
                    }
                }
            } else if (requestCode == 1) {
                if (StringUtils.isValid(address.getAddress())) {
                    targetActivity.tv_car_address.setText(address.getAddress());
                    Database.getDatabase().updateAddressByPkId(targetActivity.pkId, CommonUtils.serialize(address), 1);
                    Logger2.logger.debug("添加车辆位置成功address1 = " + GsonUtils.toJson(address));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure during a waiting upload clears the retry flag and reports the upload as
            // failed; other failures are only printed.
            if (requestCode == 0 && targetActivity.addressRetry == 1) {
                targetActivity.addressRetry = 0;
                ToastUtils.showToast("上传失败");
            }
        }
    }

    /**
     * Stores the coordinates for the navigation dialog, showing its icon only when both are
     * non-zero, then geocodes them as the vehicle position (request code 1).
     */
    public static void applyGps(SendImagesActivity targetActivity, double latitude, double longitude) {
        targetActivity.latitude = latitude;
        targetActivity.longitude = longitude;
        if (latitude != 0 && longitude != 0) {
            targetActivity.ivDaohang.setVisibility(View.VISIBLE);
        } else {
            targetActivity.ivDaohang.setVisibility(View.GONE);
        }
        targetActivity.reverseGeocode(1, latitude, longitude);
    }

    /**
     * Requires exactly one granted result. Code 1 opens the camera for the next missing photo:
     * girder if none, else full if only the girder exists. Code 2 is the location request from
     * onCreate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length == 1 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                    if (hasGirderImage == 0) {
                        openCameraActivity(0);
                    } else {
                        if (hasGirderImage == 1 && hasFullImage == 0) {
                            openCameraActivity(1);
                        }
                    }
                }
                break;
            case 2:
                if (grantResults.length == 1 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Only the first back-key event (repeat count 0) goes through finishWithConfirm and is
     * consumed; held-key repeats fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == NONE) {
            finishWithConfirm();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
