/*
 * Shows one photo-review record and lets the reviewer approve or reject it. onCreate reads the
 * record id and routing values from the launching Intent and posts a JSON request to one of two
 * detail endpoints, chosen by source and sourceType. handleDetailResult copies the reply into
 * fields, fills the text views and loads both images. The pass and reject buttons check the loaded
 * state, then uploadCheckResult posts the decision to the matching upload endpoint, and
 * handleCheckResult or handleCheckError handles the outcome. Until the detail load sets state it
 * stays 0, so neither button does anything, and every subscription is held in one
 * CompositeDisposable that onDestroy clears.
 */
package com.elromex.tspcarsupervise.activity;

import app.tree.AppUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseToolbarActivity;
import app.listener.AccraditationDetailsBackListener;
import app.listener.AccraditationDetailsDismissListener;
import app.listener.AccraditationDetailsLoadErrorDismissListener;
import app.listener.AccraditationDetailsExitListener;
import app.listener.AccraditationDetailsObserver;
import app.listener.AccraditationDetailsReloadObserver;
import app.model2.PhotoRecord;
import app.model2.StatusResponse;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import dmax.dialog.SpotsDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import logging.Logger2;

@ContentView(R.layout.activity_accraditation_details)
public class AccraditationDetailsActivity extends BaseToolbarActivity {

    @ViewInject(R.id.img_chassisNo)
    private ImageView imgChassisNo;

    @ViewInject(R.id.img_full)
    private ImageView imgFull;

    @ViewInject(R.id.tv_taskNum)
    private TextView mTaskNum;

    @ViewInject(R.id.tv_chassisNo)
    private TextView mChassisNo;

    @ViewInject(R.id.tv_time)
    private TextView mTime;

    @ViewInject(R.id.tv_carPosition)
    private TextView mCarPosition;

    @ViewInject(R.id.tv_photoPosition)
    private TextView mPhotoPosition;

    @ViewInject(R.id.et_comments)
    private EditText etRemark;

    /**
     * Taken from the Intent, not from the detail reply, and shown as-is in mChassisNo.
     */
    public String chassisNo;
    public String address1;
    public String address2;
    public String shotTime;

    /**
     * Decision sent to the server: 1 for pass, 0 for reject; set just before each upload.
     */
    public int result;

    /**
     * Image URLs from the detail reply; shared by loadImage and the zoom viewer, and null until
     * the reply arrives.
     */
    public String file1Url;
    public String file2Url;

    /**
     * Record key sent as "pk_Id" in both the detail and upload requests; 0 if the extra is absent.
     */
    public int pkId;

    public int taskId;

    /**
     * Review state from the detail reply: 1 blocks both buttons with an error dialog, 2 allows
     * submitting, and any other value makes both buttons do nothing.
     */
    public int state;

    /**
     * Together with source, picks the endpoint pair: source 4 or sourceType 2 uses the TTask
     * endpoints, anything else the Task ones.
     */
    public int sourceType;

    public int source;

    /**
     * Spinner created in onCreate, shown before an upload and dismissed by the upload observer's
     * onError or onComplete.
     */
    public AlertDialog progressDialog = null;

    /**
     * Holds the detail and upload subscriptions so onDestroy can cancel any still in flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Event(R.id.img_chassisNo)
    private void chassisNoEnlarge(View view) {
        openImageViewer(0);
    }

    @Event(R.id.img_full)
    private void fullEnlarge(View view) {
        openImageViewer(1);
    }

    /**
     * Position 0 opens on the chassis-number photo and 1 on the full photo; both URLs are always
     * passed, and num tells the viewer there are two.
     */
    public final void openImageViewer(int position) {
        startActivity(new Intent(AccraditationDetailsActivity.this, ZoomingActivity.class)
                .putExtra("currentPosition", position)
                .putExtra("url1", file1Url)
                .putExtra("url2", file2Url)
                .putExtra("num", 2));
    }

    @Event(R.id.btn_pass)
    private void examPass(View view) {
        // State 1 means the record was already reviewed, so the dialog clears cached data and
        // closes the screen instead of submitting.
        if (state == 1){
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText("已审批")
                    .setConfirmText("确认")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            clearCache();
                            finish();
                        }
                    })
                    .show();
        }else if (state == 2) {
            // Pass needs no remark; the remark text is still sent if one was entered.
            result = 1;
            progressDialog.show();
            // User id and user type come from login preferences, defaulting to 0 and an empty
            // string when absent.
            uploadCheckResult(LoginPreferences.getInstance().preferences.getInt("user_uid", 0),
                    LoginPreferences.getInstance().preferences.getString("utype", ""),
                    pkId,
                    result,
                    AppUtils.getTrimmedText(etRemark));
        }

    }

    @Event(R.id.btn_reject)
    private void examRefuse(View view) {
        // Same already-reviewed guard as examPass.
        if (state == 1){
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText("已审批")
                    .setConfirmText("确认")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            clearCache();
                            finish();
                        }
                    })
                    .show();
        }else if (state == 2) {
            // A reject must carry a remark; a remark of only whitespace counts as empty, so
            // nothing is uploaded and an error dialog stays on this screen.
            if (!StringUtils.isEmpty(etRemark.getText().toString().trim())){
                result = 0;
                progressDialog.show();
                uploadCheckResult(LoginPreferences.getInstance().preferences.getInt("user_uid", 0),
                        LoginPreferences.getInstance().preferences.getString("utype", ""),
                        pkId,
                        result,
                        AppUtils.getTrimmedText(etRemark));
            }else {
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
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

    @Override
    public String getTitleText() {
        return "审批详情";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accraditation_details);
        x.view().inject(this);
        showLoadingDialog();

        // Must exist before any button is pressed, because both upload paths call
        // progressDialog.show() without a null check.
        progressDialog = new SpotsDialog(this);
        progressDialog.setTitle("");

        initViews();

        toolbar.setNavigationIcon(R.mipmap.ic_top_back);
        toolbar.setNavigationOnClickListener(new AccraditationDetailsBackListener(this));

        // Bundle.getInt returns 0 for a missing key, so an absent source or source_type falls
        // through to the Task endpoints.
        Bundle extras = getIntent().getExtras();
        chassisNo = getIntent().getStringExtra("ChassisNo");
        pkId = extras.getInt("pk_Id");
        taskId = extras.getInt("taskId");
        sourceType = extras.getInt("source_type");
        source = extras.getInt("source");

        // The detail request carries only the record key and the user type.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pk_Id", pkId);
            jsonObject.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable<PhotoRecord> observable;
        DisposableObserver<PhotoRecord> observer;
        // Example: source 4 with sourceType 1 or source 3 with sourceType 2 both take the TTask
        // branch; source 3 with sourceType 1 takes the Task branch.
        if (source == 4 || sourceType == 2){
            observable = ApiClient.Holder.INSTANCE.createService(ApiService.class).getCheckTTaskDetail(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE);
            // Each branch pairs its endpoint with its own observer class.
            observer = new AccraditationDetailsObserver(this);
        }else {
            observable = ApiClient.Holder.INSTANCE.createService(ApiService.class).getCheckTaskDetail(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE);
            observer = new AccraditationDetailsReloadObserver(this);
        }
        disposables.add(observable.subscribeWith(observer));
    }

    /**
     * The endpoint is picked with the same source/sourceType test as in onCreate, so the decision
     * goes to the endpoint pair the record was loaded from.
     */
    public final void uploadCheckResult(int uid, String utype, int pk_Id, int result, String remark) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("utype", utype);
            jsonObject.put("pk_Id", pk_Id);
            jsonObject.put("result", result);
            jsonObject.put("remark",remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable<StatusResponse> observable;

        DisposableObserver<StatusResponse> observer;

        if (source == 4 || sourceType == 2){
            observable = ApiClient.Holder.INSTANCE.createService(ApiService.class).uploadCheckTTask(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE);

            // Both branches use identical observers; only the endpoint differs.
            observer = new DisposableObserver<StatusResponse>() {
                @Override
                public void onNext(StatusResponse uploadResult) {
                    handleCheckResult(AccraditationDetailsActivity.this, uploadResult);
                }

                @Override
                public void onError(Throwable e) {
                    Logger2.log(e);
                    // The dialog is dismissed only if it is still showing, so a second dismiss
                    // never runs after onComplete or onError has already closed it.
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    // Runs after the spinner is gone so the failure dialog is not covered by it.
                    handleCheckError(AccraditationDetailsActivity.this);
                }

                @Override
                public void onComplete() {
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            };
        }else {
            observable = ApiClient.Holder.INSTANCE.createService(ApiService.class).uploadCheckTask(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE);

            observer = new DisposableObserver<StatusResponse>() {
                @Override
                public void onNext(StatusResponse uploadResult) {
                    handleCheckResult(AccraditationDetailsActivity.this, uploadResult);
                }

                @Override
                public void onError(Throwable e) {
                    Logger2.log(e);
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    handleCheckError(AccraditationDetailsActivity.this);
                }

                @Override
                public void onComplete() {
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            };
        }
        // The subscription is tracked so a reply that arrives after onDestroy is dropped.
        disposables.add(observable.subscribeWith(observer));
    }

    /**
     * Skips Glide's memory cache, decodes at the view's current width and height, and center-crops
     * into the view.
     */
    public final void loadImage(ImageView view, String url) {
        Glide
                .with(view.getContext())
                .asDrawable()
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(view.getWidth(),view.getHeight())
                .centerCrop()
                .into(view);
    }

    @Override
    public void onDestroy() {
        // clear() disposes the pending requests but leaves the container reusable, unlike
        // dispose().
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Drops the images and intent extras before leaving the screen.
        clearCache();
        finish();
        super.onBackPressed();
    }

    @Override
    public void onResultReceived(String result) {

    }

    /**
     * Releases the two image drawables and removes the launch extras taskId, ChassisNo, Time and
     * pk_Id from this activity's Intent.
     */
    public void clearCache(){
        getCacheDir().delete();
        imgFull.setImageDrawable(null);
        imgChassisNo.setImageDrawable(null);
        getIntent().removeExtra("taskId");
        getIntent().removeExtra("ChassisNo");
        getIntent().removeExtra("Time");
        getIntent().removeExtra("pk_Id");
    }

    /**
     * Static and given the activity explicitly, so it can run from any object that holds the
     * instance.
     */
    public static void handleDetailResult(AccraditationDetailsActivity activity, PhotoRecord result){
        // On failure no fields are updated and the server's error message is shown instead.
        if (result.isSuccess()){
            activity.address1 = result.getAddress1();
            activity.address2 = result.getAddress2();
            activity.file1Url = result.getFile1Url();
            activity.file2Url = result.getFile2Url();
            activity.state = result.getState();
            activity.shotTime = result.getShotTime();

            // Task number and chassis number come from the Intent; time and addresses come from
            // the reply.
            activity.mTaskNum.setText(activity.taskId + "");
            activity.mChassisNo.setText(activity.chassisNo);
            activity.mTime.setText(activity.shotTime);
            activity.mCarPosition.setText(activity.address1);
            activity.mPhotoPosition.setText(activity.address2);

            // file1Url goes to the chassis-number image and file2Url to the full image, matching
            // positions 0 and 1 in openImageViewer.
            activity.loadImage(activity.imgChassisNo, activity.file1Url);
            activity.loadImage(activity.imgFull, activity.file2Url);

        } else {
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText(result.getErrMsg())
                    .setConfirmText("确认")
                    .setConfirmClickListener(new AccraditationDetailsLoadErrorDismissListener(activity))
                    .show();
        }
    }

    /**
     * On success the caller receives RESULT_OK with extra "state" set to "ok"; on failure the
     * server's message is shown and the screen is not finished here.
     */
    public static void handleCheckResult(AccraditationDetailsActivity activity, StatusResponse uploadResult){
        if (uploadResult.isSuccess()){
            ToastUtils.showToast("审批成功");
            activity.clearCache();
            Intent intent = new Intent();
            intent.putExtra("state", "ok");
            // When this activity is hosted inside a parent activity, the result goes to the parent
            // so the original caller receives it.
            if (activity.getParent() == null) {
                activity.setResult(Activity.RESULT_OK, intent);
            } else {
                activity.getParent().setResult(Activity.RESULT_OK, intent);
            }
            // Finishes right after the result is set, so the activity ends before the stream's
            // onComplete dismisses the spinner.
            activity.finish();
        }else {
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText(uploadResult.getErrMsg())
                    .setConfirmText("确认")
                    .setConfirmClickListener(new AccraditationDetailsExitListener(activity))
                    .show();
        }
    }

    /**
     * Used for transport or parsing errors, unlike handleCheckResult, which handles a reply the
     * server sent.
     */
    public static void handleCheckError(AccraditationDetailsActivity activity){
        new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Sorry")
                .setContentText("审批失败")
                .setConfirmText("确认")
                .setConfirmClickListener(new AccraditationDetailsDismissListener(activity))
                .show();
    }
}
