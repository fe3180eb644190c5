/*
 * Shows the details of one task record, either an image task or a video task. onCreate reads the
 * PkId, Type and source extras and picks the image panel or the video panel from Type. It then
 * posts {"pkId"} to one of two detail endpoints, chosen by source. onDetailResult fills the labels
 * and loads the media from a VehicleRecord. Tapping an image opens ZoomingActivity with both image
 * URLs. While the screen is visible, onResume and onPause change the static Jzvd orientation
 * settings, and onPause also releases every player.
 */
package com.elromex.tspcarsupervise.activity;

import app.base.BaseToolbarActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.listener.SweetDismissListener;
import app.listener.TaskHistoryInfoObserver;
import app.listener.TaskHistoryObserver;
import app.model2.VehicleRecord;
import cn.jzvd.Jzvd;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.bumptech.glide.Glide;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_task_history_info)
public class TaskHistoryInfoActivity extends BaseToolbarActivity {
    @ViewInject(R.id.tv_taskId)
    private TextView tv_taskId;
    @ViewInject(R.id.tv_cno)
    private TextView tv_cno;
    @ViewInject(R.id.tv_sap)
    private TextView tv_sap;
    @ViewInject(R.id.tv_divName)
    private TextView tv_divName;
    @ViewInject(R.id.tv_servedName)
    private TextView tv_servedName;
    @ViewInject(R.id.tv_servedCode)
    private TextView tv_servedCode;
    @ViewInject(R.id.tv_shotTime)
    private TextView tv_shotTime;
    @ViewInject(R.id.tv_uploadTime)
    private TextView tv_uploadTime;
    @ViewInject(R.id.tv_hgzState)
    private TextView tv_hgzState;
    @ViewInject(R.id.tv_sendTime)
    private TextView tv_sendTime;
    @ViewInject(R.id.tv_vehicleAttr)
    private TextView tv_vehicleAttr;
    @ViewInject(R.id.tv_outState)
    private TextView tv_outState;
    @ViewInject(R.id.tv_outTime)
    private TextView tv_outTime;
    @ViewInject(R.id.tv_addr)
    private TextView tv_addr;
    @ViewInject(R.id.tv_state)
    private TextView tv_state;
    @ViewInject(R.id.img_chassisNo)
    private ImageView imgChassisNo;
    @ViewInject(R.id.img_full)
    private ImageView imgFull;
    @ViewInject(R.id.ll_img)
    private LinearLayout ll_img;
    @ViewInject(R.id.rl_videocontroller)
    private RelativeLayout rl_videocontroller;

    /**
     * Zoom-viewer index of the chassis image; the full image uses DEFAULT_INDEX + 1.
     */
    public static final int DEFAULT_INDEX = 0;
    public String pkId;
    public String type;
    public String source;
    /**
     * Looked up with findViewById in onCreate rather than injected. onDetailResult dereferences it
     * for video records.
     */
    public JzvdStd videoPlayer;
    /**
     * Set by onDetailResult and passed to ZoomingActivity. fileUrl2 is only assigned for type-0
     * records, so it stays null for video tasks.
     */
    public String fileUrl1;
    public String fileUrl2;

    /**
     * Empty hgzState, vehicleAttr and outTime values are shown as "无". outState 0 means not yet
     * out of stock, and any other value means out. States 1 to 5 map to approval stages; any other
     * state leaves the label unchanged. The media branch follows the record's own type, not the
     * Type extra that chose the visible panel.
     */
    public static void onDetailResult(TaskHistoryInfoActivity taskHistoryInfoActivity, VehicleRecord vehicleRecord) {
        if (vehicleRecord.isSuccess()) {
            taskHistoryInfoActivity.tv_taskId.setText(String.valueOf(vehicleRecord.getTaskId()));
            taskHistoryInfoActivity.tv_cno.setText(vehicleRecord.getCno());
            taskHistoryInfoActivity.tv_sap.setText(vehicleRecord.getSap());
            taskHistoryInfoActivity.tv_divName.setText(vehicleRecord.getDivName());
            taskHistoryInfoActivity.tv_servedName.setText(vehicleRecord.getServedName());
            taskHistoryInfoActivity.tv_servedCode.setText(vehicleRecord.getServedCode());
            taskHistoryInfoActivity.tv_shotTime.setText(vehicleRecord.getShotTime());
            taskHistoryInfoActivity.tv_uploadTime.setText(vehicleRecord.getUploadTime());
            if (vehicleRecord.getHgzState() == null) {
                taskHistoryInfoActivity.tv_hgzState.setText("无");
            } else {
                taskHistoryInfoActivity.tv_hgzState.setText(vehicleRecord.getHgzState());
            }
            taskHistoryInfoActivity.tv_sendTime.setText(vehicleRecord.getSendTime());
            if (vehicleRecord.getVehicleAttr() == null) {
                taskHistoryInfoActivity.tv_vehicleAttr.setText("无");
            } else {
                taskHistoryInfoActivity.tv_vehicleAttr.setText(vehicleRecord.getVehicleAttr());
            }
            if (vehicleRecord.getOutState() == 0) {
                taskHistoryInfoActivity.tv_outState.setText("未出库");
            } else {
                taskHistoryInfoActivity.tv_outState.setText("出库");
            }
            if (vehicleRecord.getOutTime() == null) {
                taskHistoryInfoActivity.tv_outTime.setText("无");
            } else {
                taskHistoryInfoActivity.tv_outTime.setText(vehicleRecord.getOutTime());
            }
            taskHistoryInfoActivity.tv_addr.setText(vehicleRecord.getAddr());
            // For example, a state of 3 shows the dealer-rejected label. A state of 0 or 6 matches
            // no branch, so tv_state keeps whatever text it had.
            if (vehicleRecord.getState() == 1) {
                taskHistoryInfoActivity.tv_state.setText("待审批");
            } else if (vehicleRecord.getState() == 2) {
                taskHistoryInfoActivity.tv_state.setText("商审批通过");
            } else if (vehicleRecord.getState() == 3) {
                taskHistoryInfoActivity.tv_state.setText("商审批不通过");
            } else if (vehicleRecord.getState() == 4) {
                taskHistoryInfoActivity.tv_state.setText("总审通过");
            } else if (vehicleRecord.getState() == 5) {
                taskHistoryInfoActivity.tv_state.setText("总审不通过");
            }

            //图片或视频加载的图片
            taskHistoryInfoActivity.fileUrl1 = vehicleRecord.getFile1Url();

            // Type 0 loads both images into the image panel. Any other type treats file1 as a
            // video, and an empty URL then loads nothing.
            if (vehicleRecord.getType() == 0) {
                taskHistoryInfoActivity.fileUrl2 = vehicleRecord.getFile2Url();
                taskHistoryInfoActivity.loadImage(taskHistoryInfoActivity.imgChassisNo, taskHistoryInfoActivity.fileUrl1);
                taskHistoryInfoActivity.loadImage(taskHistoryInfoActivity.imgFull, taskHistoryInfoActivity.fileUrl2);
            } else {
                String fileUrl1 = taskHistoryInfoActivity.fileUrl1;
                if (!TextUtils.isEmpty(fileUrl1)) {
                    // 视频任务
                    if (fileUrl1.endsWith(".jpg")) {
                        //视频格式不对
                        new SweetAlertDialog(taskHistoryInfoActivity, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Sorry")
                                .setContentText("视频格式不对")
                                .setConfirmText("确认")
                                .setConfirmClickListener(new SweetDismissListener(taskHistoryInfoActivity))
                                .show();
                    } else {
                        // The player and its poster image both use the same URL.
                        taskHistoryInfoActivity.videoPlayer.setUp(fileUrl1
                                , "视频任务");
                        Glide.with(taskHistoryInfoActivity)
                                .asBitmap()
                                .load(fileUrl1).into(taskHistoryInfoActivity.videoPlayer.posterImageView);
                    }
                }
            }
        } else {
            // On failure, the fields keep their layout defaults and only a toast is shown.
            ToastUtils.showToast("未找到数据");
        }
    }

    @Override
    public void onResultReceived(String bundle) {

    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.task_detail);
    }

    /**
     * The panel shown is chosen from the Type extra before any response arrives. Because equals is
     * called on the literal, a missing extra does not throw and falls back to the video panel. The
     * loading dialog opened here is not closed anywhere in this class except in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        showLoadingDialog();
        initViews();
        setBackButtonVisible(true);
        pkId = getIntent().getStringExtra("PkId");
        type = getIntent().getStringExtra("Type");
        source = getIntent().getStringExtra("source");
        videoPlayer = findViewById(R.id.videoplayer);
        if ("0".equals(type)) {
            ll_img.setVisibility(View.VISIBLE);
            rl_videocontroller.setVisibility(View.GONE);
        } else {
            ll_img.setVisibility(View.GONE);
            rl_videocontroller.setVisibility(View.VISIBLE);
        }
        showMessageDialog("正在加载请稍后");
        JSONObject jsonObject = new JSONObject();
        try {
            // pkId is sent as the string received from the intent, not parsed into a number.
            jsonObject.put("pkId", pkId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        if (source.equals("1")) {
            Context context = ApiClient.context;
            ApiService apiService = ApiClient.Holder.INSTANCE.createService(ApiService.class);
            // The two branches differ in endpoint and observer class; the body is identical.
            apiService.getTaskHistoryDetail(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribe(new TaskHistoryInfoObserver(TaskHistoryInfoActivity.this));
        } else if (source.equals("2")) {
            Context context = ApiClient.context;
            ApiService apiService = ApiClient.Holder.INSTANCE.createService(ApiService.class);
            apiService.getTTaskHistoryDetail(body)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribe(new TaskHistoryObserver(TaskHistoryInfoActivity.this));
        }
    }

    /**
     * Drawables are only cleared when the image panel is showing, because the video panel never
     * had any loaded.
     */
    @Override
    public void onDestroy() {
        dismissDialog();
        if (videoPlayer != null) {
            videoPlayer = null;
        }
        if (ll_img.getVisibility() == View.VISIBLE) {
            imgFull.setImageDrawable(null);
            imgChassisNo.setImageDrawable(null);
        }
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

    /**
     * The chassis image opens the zoom viewer at index 0 and the full image at index 1, matching
     * the url1 and url2 order in openZoomViewer.
     */
    @Event(value = {R.id.img_chassisNo,
            R.id.img_full}, type = View.OnClickListener.class)
    private void imageEnlarge(View view) {
        switch (view.getId()) {
            case R.id.img_chassisNo:
                openZoomViewer(DEFAULT_INDEX);
                break;
            case R.id.img_full:
                openZoomViewer(DEFAULT_INDEX + 1);
                break;
        }
    }

    /**
     * The home button finishes the activity, and the event is still passed to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The Jzvd orientation fields are static, so leaving this screen restores
     * sensor-landscape fullscreen and portrait normal. All players are released.
     */
    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * While the screen is visible, both fullscreen and normal playback stay in portrait. onPause
     * puts the shared static values back.
     */
    @Override
    public void onResume() {
        super.onResume();
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onBackPressed() {
        // When Jzvd reports that it handled the press, the activity stays open. Only otherwise
        // does back close the screen.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Skipping the memory cache and the disk cache makes every call fetch the image again. The
     * image is sized to the view's current dimensions and center-cropped.
     */
    public final void loadImage(ImageView imageView, String imageUrl) {
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(imageUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(imageView.getWidth(), imageView.getHeight())
                .centerCrop()
                .into(imageView);
    }

    /**
     * Always passes two URLs and num 2, even for a video task where url2 is null. currentPosition
     * picks which image opens first.
     */
    public final void openZoomViewer(int currentPosition) {
        startActivity(new Intent(this, ZoomingActivity.class)
                .putExtra("currentPosition", currentPosition)
                .putExtra("url1", fileUrl1)
                .putExtra("url2", fileUrl2)
                .putExtra("num", 2));
    }
}
