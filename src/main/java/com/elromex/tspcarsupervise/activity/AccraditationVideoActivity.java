/*
 * Shows one video review task and lets the user approve or refuse it. onCreate reads the task keys
 * from the launching intent and calls loadCheckDetail, whose response goes to applyCheckDetail to
 * fill the text views, store the task state and prepare the video player. The approve and refuse
 * handlers test that state and call uploadCheck, whose response goes to onApproveResult. On
 * success the cache directory is emptied and the activity finishes with RESULT_OK. Both network
 * methods pick between two endpoint families with the same test on source and sourceType, and the
 * pause and resume hooks reset static video-player settings.
 */
package com.elromex.tspcarsupervise.activity;

import app.base.BaseToolbarActivity;
import app.listener.AccraditationVideoDismissListener;
import app.listener.AccraditationVideoExitListener;
import app.listener.DismissDialogListener;
import app.listener.VideoDismissListener;
import app.tree.AppUtils;
import cn.jzvd.Jzvd;
import logging.Logger2;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jzvd.JzvdStd;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.bumptech.glide.Glide;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import dmax.dialog.SpotsDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.model2.PhotoRecord;
import app.model2.StatusResponse;

/**
 * The xUtils ContentView annotation sets the layout, and x.view().inject in onCreate binds the
 * ViewInject fields and the Event click handlers.
 */
@ContentView(R.layout.activity_accraditation_video)
public class AccraditationVideoActivity extends BaseToolbarActivity {

    @ViewInject(R.id.tv_video_task_id)
    private TextView mvTaskNum;
    @ViewInject(R.id.tv_video_chassisNo)
    private TextView mvChassisNo;
    @ViewInject(R.id.tv_video_task_time)
    private TextView mvTime;
    @ViewInject(R.id.tv_video_car_address)
    private TextView mvCarPosition;
    @ViewInject(R.id.tv_video_phone_address)
    private TextView mvPhotoPosition;
    /**
     * Holds the review remark. Both buttons send it as remark, and refusing requires it to be
     * non-blank.
     */
    @ViewInject(R.id.et_video_comments)
    private EditText mvComments;

    /**
     * Filled from the intent or by applyCheckDetail. fileUrl is used both as the video source and
     * as the poster image address.
     */
    public String chassisNo, shotTime, carAddress, photoAddress, fileUrl;
    /**
     * state is set only by applyCheckDetail and decides what the buttons do: 1 blocks a new
     * decision and 2 allows one. Any other value, including the initial 0 before a detail arrives,
     * makes both buttons do nothing.
     */
    public int state, taskId;
    /**
     * result is 1 for approve and 0 for refuse. source 4 or sourceType 2 selects the TTask
     * endpoints, and any other pair selects the plain task endpoints. userUid falls back to 0 when
     * no login value is stored.
     */
    public int pkId, result, sourceType, userUid, source;
    public JzvdStd videoPlayer;
    /**
     * Shown by the buttons just before an upload starts, and dismissed by the upload observer on
     * completion or error.
     */
    public AlertDialog loadingDialog = null;
    /**
     * Collects every detail observer so that onDestroy can dispose them together.
     */
    private final CompositeDisposable detailDisposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        showLoadingDialog();
        loadingDialog = new SpotsDialog(this);
        loadingDialog.setTitle("");
        initViews();
        setBackButtonVisible(true);
        // Bundle.getInt returns 0 for a missing key, so a launch without pk_Id queries and
        // approves pk_Id 0.
        Bundle bundle =getIntent().getExtras();
        chassisNo = getIntent().getStringExtra("ChassisNo");
        pkId = bundle.getInt("pk_Id");
        taskId = bundle.getInt("taskId");
        sourceType = bundle.getInt("source_type");
        userUid = LoginPreferences.getInstance().preferences.getInt("user_uid", 0);
        source = bundle.getInt("source");
        // The screen stays empty and state stays 0 until a successful detail response is applied.
        loadCheckDetail();
    }

    @Event(R.id.tv_video_exam_pass)
    private void examPass(View view){
        // A fresh detail request is subscribed here, but the state tested below is whatever the
        // most recently applied detail response stored.
        loadCheckDetail();
        if (state == 1) {
            new SweetAlertDialog(AccraditationVideoActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Sorry")
                .setContentText("已审批")
                .setConfirmText("确认")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // Here the directory is deleted without being cleared first, so this call
                        // removes it only if it is already empty.
                        getCacheDir().delete();
                        finish();
                    }
                })
                .show();
        }else if (state == 2){
            result = 1;
            loadingDialog.show();
            // The remark is trimmed before sending, and approval accepts an empty remark.
            uploadCheck(userUid, LoginPreferences.getInstance().preferences.getString("utype", ""), pkId, result, AppUtils.getTrimmedText(mvComments));
        }
    }
    @Event(R.id.tv_video_exam_refuse)
    private void examRefuse(View view){
        loadCheckDetail();
        if (state == 1) {
            new SweetAlertDialog(AccraditationVideoActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Sorry")
                .setContentText("已审批")
                .setConfirmText("确认")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        getCacheDir().delete();
                        finish();
                    }
                })
                .show();
        }else if (state == 2){
            // A refusal is sent only when the trimmed remark passes the non-empty check. Otherwise
            // an error dialog is shown and no request is made.
            if(!StringUtils.isEmpty2(mvComments.getText().toString().trim())) {
                result = 0;
                loadingDialog.show();
                uploadCheck(userUid, LoginPreferences.getInstance().preferences.getString("utype", ""), pkId, result, AppUtils.getTrimmedText(mvComments));
            }else {
                new SweetAlertDialog(AccraditationVideoActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText("拒绝时审批备注不能为空")
                    .setConfirmText("确认")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();
            }
        }
    }

    /**
     * Builds a JSON body of uid, utype, pk_Id, result and remark and posts it to the endpoint
     * chosen by source and sourceType. A JSONException is only printed, so the body then carries
     * just the keys put before the failure. The caller shows loadingDialog first. The observer
     * dismisses it on completion or error, and onError also shows the generic failure dialog.
     */
    public final void uploadCheck(int uid, String uType, int pkId, int result, String remark){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("utype", uType);
            jsonObject.put("pk_Id", pkId);
            jsonObject.put("result", result);
            jsonObject.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable observable;
        DisposableObserver<StatusResponse> observer;
        // Uses the same test as loadCheckDetail, so the decision goes to the endpoint family the
        // detail came from. For example, source 4 with sourceType 1 uses uploadCheckTTask.
        if (source == 4 || this.sourceType == 2){
            observable= ApiClient.Holder.INSTANCE.createService(ApiService.class).uploadCheckTTask(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE);
            observer = new DisposableObserver<StatusResponse>(){
                @Override
                public void onNext(StatusResponse status){
                    onApproveResult(status);
                }
                @Override
                public void onComplete(){
                    if (loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                }
                @Override
                public void onError(Throwable throwable){
                    Logger2.logError(throwable);
                    if (loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    showApproveError();
                }
            };
        }else {
            observable= ApiClient.Holder.INSTANCE.createService(ApiService.class).uploadCheckTask(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE);
            observer = new DisposableObserver<StatusResponse>(){
                @Override
                public void onNext(StatusResponse status){
                    onApproveResult(status);
                }
                @Override
                public void onComplete(){
                    if (loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                }
                @Override
                public void onError(Throwable throwable){
                    Logger2.logError(throwable);
                    if (loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    showApproveError();
                }
            };
        }
        observable.subscribe(observer);
    }

    /**
     * On success it empties and removes the cache directory, returns an Intent with state "ok" as
     * RESULT_OK, and finishes. On failure it shows the server's error message, and the dialog's
     * listener decides what happens on confirm.
     */
    private void onApproveResult(StatusResponse statusResponse){
        if (statusResponse.isSuccess()){
            ToastUtils.showToast("审批成功");
            // The contents are removed first, since File.delete removes a directory only when it
            // is empty, and its boolean result is ignored here.
            deleteContents(getCacheDir());
            getCacheDir().delete();
            Intent intent = new Intent();
            intent.putExtra("state", "ok");
            // When this activity runs inside a parent activity, the result is set on the parent,
            // whose result is the one delivered to the caller.
            if (getParent() == null){
                setResult(RESULT_OK, intent);
            }else {
                getParent().setResult(RESULT_OK, intent);
            }
            finish();
        }else {
            new SweetAlertDialog(AccraditationVideoActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Sorry")
                .setContentText(statusResponse.getErrMsg())
                .setConfirmText("确认")
                .setConfirmClickListener(new AccraditationVideoExitListener(AccraditationVideoActivity.this))
                .show();
        }
    }

    /**
     * Posts pk_Id and the stored utype to the detail endpoint chosen by source and sourceType, and
     * hands each response to applyCheckDetail. Errors are only logged, so a failed load leaves the
     * previous fields and state untouched. Each call adds its observer to detailDisposables, so
     * repeated button taps keep adding observers until onDestroy.
     */
    public final void loadCheckDetail(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pk_Id", pkId);
            jsonObject.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable observable;
        DisposableObserver<PhotoRecord> observer;
        if (source == 4 || this.sourceType == 2){
            observable= ApiClient.Holder.INSTANCE.createService(ApiService.class).getCheckTTaskDetail(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE);
            observer = new DisposableObserver<PhotoRecord>(){
                @Override
                public void onNext(PhotoRecord photoRecord){
                    applyCheckDetail(photoRecord);
                }
                @Override
                public void onComplete(){
                }
                @Override
                public void onError(Throwable throwable){
                    Logger2.logError(throwable);
                }
            };
        }else {
            observable= ApiClient.Holder.INSTANCE.createService(ApiService.class).getCheckTaskDetail(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE);
            observer = new DisposableObserver<PhotoRecord>(){
                @Override
                public void onNext(PhotoRecord photoRecord){
                    applyCheckDetail(photoRecord);
                }
                @Override
                public void onComplete(){
                }
                @Override
                public void onError(Throwable throwable){
                    Logger2.logError(throwable);
                }
            };
        }
        observable.subscribe(observer);
        detailDisposables.add(observer);
    }

    /**
     * Only a record reporting success changes any field, view or state.
     */
    private void applyCheckDetail(PhotoRecord photoRecord){
        if (photoRecord.isSuccess()){
            carAddress = photoRecord.getAddress1();
            photoAddress = photoRecord.getAddress2();
            fileUrl = photoRecord.getFile1Url();
            state = photoRecord.getState();
            shotTime = photoRecord.getShotTime();

            // The player is looked up on each successful response rather than injected, so
            // videoPlayer stays null until the first detail arrives.
            videoPlayer = (JzvdStd) findViewById(R.id.videoplayer);

            // The task id comes from the intent, not the response. For example, taskId 42 is shown
            // as "42".
            mvTaskNum.setText(new StringBuilder("").append(taskId).toString());
            mvChassisNo.setText(chassisNo);
            mvTime.setText(shotTime);
            mvCarPosition.setText(carAddress);
            mvPhotoPosition.setText(photoAddress);

            // A URL ending in .jpg is rejected with a dialog, and the player is not set up. Any
            // other URL, such as one ending in .mp4, becomes the player source, and Glide loads
            // the same URL into the poster view.
            if (fileUrl.endsWith(".jpg")){
                new SweetAlertDialog(AccraditationVideoActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText("视频格式不对")
                    .setConfirmText("确认")
                    .setConfirmClickListener(new VideoDismissListener(AccraditationVideoActivity.this))
                    .show();
            }else {
                videoPlayer.setUp(fileUrl, "视频任务");
                Glide.with(this).asDrawable().load(fileUrl)
                        .into(videoPlayer.posterImageView);
            }
        }else {
            // An unsuccessful record shows its error message and leaves every field and state
            // unchanged.
            new SweetAlertDialog(AccraditationVideoActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Sorry")
                .setContentText(photoRecord.getErrMsg())
                .setConfirmText("确认")
                .setConfirmClickListener(new DismissDialogListener(AccraditationVideoActivity.this))
                .show();
        }
    }

    /**
     * Reached only from the upload onError handlers, after the loading dialog has been dismissed.
     */
    private void showApproveError(){
        new SweetAlertDialog(AccraditationVideoActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Sorry")
                .setContentText("审批失败")
                .setConfirmText("确认")
                .setConfirmClickListener(new AccraditationVideoDismissListener(AccraditationVideoActivity.this))
                .show();
    }

    /**
     * Deletes everything under dir, clearing each subdirectory before deleting it, since a
     * directory must be empty to be deleted. listFiles returns null when dir is not a readable
     * directory, which ends that branch quietly. Failed deletes are ignored.
     */
    private void deleteContents(File dir){
        File[] files = dir.listFiles();
        if (files != null){
            for (File f : files){
                if (f.isDirectory()){
                    deleteContents(f);
                }
                f.delete();
            }
        }
    }

    @Override
    public String getTitleText(){
        return "审批详情";
    }

    /**
     * Results delivered through this callback are ignored by this screen.
     */
    @Override
    public void onResultReceived(String resultText){

    }

    @Override
    public void onBackPressed(){
        // Jzvd.backPress returns true when the player handled the press itself, such as leaving
        // fullscreen, and the activity then stays open.
        if (Jzvd.backPress()){
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The toolbar home arrow finishes the screen, and the item is still passed to the base
        // class afterwards.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Jzvd keeps its playback and orientation settings in static state. Leaving the screen
        // therefore releases all players and sets the two orientation values to 6 and 1, while
        // onResume sets both to 1 again. The cache directory is also cleared on every pause.
        Jzvd.releaseAllVideos();
        Jzvd.FULLSCREEN_ORIENTATION   = 6;
        Jzvd.NORMAL_ORIENTATION = 1;
        deleteContents(getCacheDir());
        getCacheDir().delete();
    }

    @Override
    public void onResume(){
        super.onResume();
        Jzvd.FULLSCREEN_ORIENTATION  = 1;
        Jzvd.NORMAL_ORIENTATION =   1;
    }

    @Override
    public void onDestroy(){
        // Disposing first stops pending detail responses from updating the views of a destroyed
        // activity.
        detailDisposables.dispose();
        super.onDestroy();
    }
}
