/*
 * Looks up a mobile-business application by chassis number, shows its details and latest video,
 * and lets the user record a new video and upload it. The number comes from typing, a scan
 * (CaptureActivity, request 1001) or the launching extra, and searchByNumber validates it before
 * asking DealersMobileBusinessDetailsPresenter to fetch. The presenter answers through the
 * DetailsView callbacks: showPhone fills the views from its mobileAudit, showTitle clears and
 * hides them, and setPresenter ends the screen after an upload. Recording goes through
 * VideoActivity (request 1000); its path is kept in videoPath and sent by the submit button with
 * fields of mobileAudit.
 */
package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details;

import com.elromex.tspcarsupervise.utils.VerifyCheckString;
import app.tree.AppUtils;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

import app.model.ApiResult;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.activity.VideoActivity;
import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.videoList.MobileBusinessVideoListActivity;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditDetail;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.CameraUtils;
import com.elromex.tspcarsupervise.utils.FileUtils;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.io.File;
import java.io.IOException;

import ui.listeners.CancelClickListener;
import ui.listeners.DetailsView;
import ui.listeners.DismissClickListener;
import ui.listeners.ImeDoneListener;
import ui.listeners.PermissionRequestListener;
import ui.listeners.RetryClickListener;

public class DealersMobileBusinessDetailsActivity extends BasePresenterActivity implements DetailsView {
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.et_search_number)
    public EditText etSearchNumber;
    @BindView(R.id.sv)
    public ScrollView sv;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.rl_submit)
    public RelativeLayout rlSubmit;
    @BindView(R.id.tv_transcribe_video)
    public TextView tvTranscribeVideo;
    @BindView(R.id.rl_dealers)
    public RelativeLayout rlDealers;
    @BindView(R.id.iv_transcribe_video)
    public ImageView ivTranscribeVideo;
    @BindView(R.id.bt_submit)
    public Button btSubmit;
    @BindView(R.id.tv_b_end_time)
    public TextView tvBEndTime;
    @BindView(R.id.tv_b_start_time)
    public TextView tvBStartTime;
    @BindView(R.id.tv_order_no)
    public TextView tvOrderNo;
    @BindView(R.id.tv_car_code)
    public TextView tvCarCode;
    @BindView(R.id.tv_cno)
    public TextView tvCno;
    @BindView(R.id.tv_dlr_name)
    public TextView tvDlrName;
    @BindView(R.id.tv_dlr_code)
    public TextView tvDlrCode;
    @BindView(R.id.tv_start_addr)
    public TextView tvStartAddr;
    @BindView(R.id.tv_destination)
    public TextView tvDestination;
    @BindView(R.id.tv_pass_city)
    public TextView tvPassCity;
    @BindView(R.id.tv_applicant)
    public TextView tvApplicant;
    @BindView(R.id.tv_tel)
    public TextView tvTel;
    @BindView(R.id.tv_modify_cop)
    public TextView tvModifyCop;
    @BindView(R.id.tv_div_name)
    public TextView tvDivName;
    @BindView(R.id.tv_div_code)
    public TextView tvDivCode;
    @BindView(R.id.tv_business)
    public TextView tvBusiness;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_audit_result)
    public TextView tvAuditResult;
    @BindView(R.id.tv_vary)
    public TextView tvVary;
    @BindView(R.id.tv_device)
    public TextView tvDevice;
    @BindView(R.id.tv_submit_time)
    public TextView tvSubmitTime;
    @BindView(R.id.tv_receipt_time)
    public TextView tvReceiptTime;
    @BindView(R.id.right)
    public TextView right;
    /**
     * Not bound by ButterKnife: initView finds it by the id jz_video, so it is null until initView
     * has run.
     */
    public JzvdStd videoPlayer;

    /**
     * Passed as the third argument of every videoPlayer.setUp call in this class.
     */
    public static final int defaultValue = 0;
    /**
     * Path of the video recorded on this screen. It is set from the VideoActivity result and reset
     * to an empty string by showTitle; while it is empty or null the submit button only shows a
     * toast.
     */
    public String videoPath;

    @Override
    public BasePresenter createPresenter() {
        return new DealersMobileBusinessDetailsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_dealers_mobile_business_details;
    }

    @Override
    public void initData() {
        // Opened from the list of applications: look that one up.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("MobileAuditDetail") != null) {
            // The cno goes into the search field so that searchByNumber reads it back and applies
            // the same checks as typed input.
            etSearchNumber.setText(((MobileAuditDetail) getIntent().getExtras().getSerializable("MobileAuditDetail")).cno);
            searchByNumber();
        }
    }

    @Override
    public void initView() {
        title.setText("移动业务申报");
        right.setText("历史视频");
        // The details stay hidden until a lookup succeeds and showPhone shows them.
        hideViews(sv);
        videoPlayer = (JzvdStd) findViewById(R.id.jz_video);

        // The runtime permission calls exist only above API 22; there the camera is requested with
        // code 200, which onRequestPermissionsResult passes to the superclass.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS);
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 200);
            }
        }

        etSearchNumber.setOnEditorActionListener(new ImeDoneListener(this));

    }


    /**
     * Trims the search field and checks it in two steps: empty text gives one toast, and text
     * rejected by VerifyCheckString.sverifyLegitimacy gives another. Only a number that passes
     * both shows the loading dialog and starts the presenter lookup. Its answer comes back through
     * showPhone, showTitle or showMessage, and each of these dismisses that dialog.
     */
    public final void searchByNumber() {
        String number = AppUtils.getTrimmedText(etSearchNumber);
        if (!TextUtils.isEmpty(number)) {
            if (VerifyCheckString.sverifyLegitimacy(number)) {
                showMessageDialog("正在加载请稍后");
                ((DealersMobileBusinessDetailsPresenter) presenter).getMobileBusinessApprovalDetail(number);
            } else {
                ToastUtils.showToast("请输入合法的底盘号");
            }
        } else {
            ToastUtils.showToast("请输入底盘号");
        }

    }


    /**
     * Recording needs RECORD_AUDIO. When it is granted, VideoActivity starts with the trimmed
     * chassis number and the folder DEALERS_KEY plus "/", and its result returns to
     * onActivityResult under request code 1000.
     */
    public final void requestRecordPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            intent.setClass(this, VideoActivity.class);
            intent.putExtra("cno", AppUtils.getTrimmedText(etSearchNumber));
            intent.putExtra("VIDEO_FOLDER_PATH", AppConstants.DEALERS_KEY + "/");
            startActivityForResult(intent, 1000);
            return;
        }

        /**
         * 已经拒绝过一次
         */
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            // The dialog's buttons hand the next step to PermissionRequestListener for
            // RECORD_AUDIO or to RetryClickListener.
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage("请添加相机权限")
                    .setPositiveButton("Ok", new PermissionRequestListener(this, Manifest.permission.RECORD_AUDIO))
                    .setNegativeButton("Cancel", new RetryClickListener(this))
                    .create();
            alertDialog.show();

        } else {
            // When no rationale is due, for example on the first request, the system dialog is
            // shown directly with request code 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }


    /**
     * Two request codes are handled: 1000 for recording and 1001 for the scanner. 1001 is also the
     * result code VideoActivity uses for a finished recording; the two are compared against
     * different parameters, so they do not collide.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // Any other result from VideoActivity, such as a cancelled recording, leaves the
            // player and videoPath as they were. A 1001 result must carry the file path under
            // "result".
            if (resultCode == 1001) {
                videoPlayer.posterImageView.setWillNotDraw(true);

                videoPlayer.setVisibility(View.VISIBLE);
                tvTranscribeVideo.setVisibility(View.VISIBLE);
                videoPath = data.getStringExtra("result");
                // The file name without its extension becomes the player title, e.g. a path ending
                // in clip01.mp4 shows clip01.
                videoPlayer.setUp(videoPath, FileUtils.getFileNameWithoutExtension(videoPath), defaultValue);
                // The file is handed to MediaMetadataRetriever as a content URI built with the
                // app's FileProvider authority.
                Uri uri = FileProvider.getUriForFile(this, "com.elromex.tspcarsupervise.fileprovider", new File(videoPath));
                videoPlayer.posterImageView.setWillNotDraw(false);

                RequestManager glideRequestManager = Glide.with(this);
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                Bitmap bitmap = null;
                // A frame of the new video is taken for the poster; if setDataSource rejects the
                // URI, bitmap stays null. The finally block releases the retriever on both paths,
                // and release is wrapped because it is declared to throw IOException.
                try {
                    retriever.setDataSource(this, uri);
                    bitmap = retriever.getFrameAtTime();
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                } finally {
                    try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
                }
                glideRequestManager.asDrawable().load(bitmap).into(videoPlayer.posterImageView);
            }
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // The scanner returns its text under "result". That text replaces the search
                // field, the cursor moves to its end (a 17-character result puts it at position
                // 17), and the lookup runs at once.
                String result = data.getExtras().getString("result");
                etSearchNumber.setText(result);
                etSearchNumber.setSelection(result.length());
                searchByNumber();
            }
        }
    }

    @OnClick({R.id.back, R.id.iv_search, R.id.iv_transcribe_video, R.id.ll_search, R.id.tv_transcribe_video, R.id.right, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_search:
                // The keyboard is hidden only when the soft input mode is not STATE_HIDDEN and
                // some view has focus; the focus check is needed because getWindowToken is called
                // on that view.
                if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                searchByNumber();
                break;
            case R.id.iv_search:
                // The scanner opens only when CameraUtils reports a usable camera; otherwise a
                // dialog points the user to the app's permission settings.
                if (CameraUtils.isCameraAvailable()) {
                    jumpForResult(CaptureActivity.class, 1001);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("未授予相机权限")
                            .setMessage("请在 设置->权限管理 中给该应用授权")
                            .setPositiveButton("确定", new CancelClickListener(this))
                            .setNegativeButton("取消", new DismissClickListener(this)).show();
                }
                break;
            case R.id.iv_transcribe_video:
            case R.id.tv_transcribe_video:
                requestRecordPermission();
                break;
            case R.id.bt_submit:
                // Submitting needs a recorded video. The upload sends rowId, cno, orderNo and id
                // from the presenter's mobileAudit, which holds the application from the last
                // successful lookup, together with videoPath.
                if (!StringUtils.isEmpty(videoPath)) {
                    showMessageDialog("正在加载请稍后");
                    DealersMobileBusinessDetailsPresenter detailsPresenter = (DealersMobileBusinessDetailsPresenter) presenter;
                    MobileAuditInfo info = detailsPresenter.mobileAudit;
                    detailsPresenter.uploadTask(info.rowId, info.cno, info.orderNo, info.id, videoPath);
                } else {
                    ToastUtils.showToast("请先录制视频");
                }
                break;
            case R.id.right:
                // The history button opens the videos of the application shown.
                if (((DealersMobileBusinessDetailsPresenter) presenter).mobileAudit != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", ((DealersMobileBusinessDetailsPresenter) presenter).mobileAudit.id);
                    jumpWithBundle(MobileBusinessVideoListActivity.class, bundle);
                } else {
                    ToastUtils.showToast("请先查询数据");
                }
                break;
        }
    }


    @Override
    public void showMessage(String message) {
        dismissDialog();
        ToastUtils.showToast(message);
    }

    @Override
    public void showTitle(String name) {
        dismissDialog();
        videoPath = "";
        hideViews(sv, right, rlDealers, rlSubmit);
        ToastUtils.showToast(name);
    }

    @Override
    public void showPhone(String latestVideo) {
        dismissDialog();
        hideViews(right);
        MobileAuditInfo info = ((DealersMobileBusinessDetailsPresenter) presenter).mobileAudit;
        showViews(sv, rlDealers, rlSubmit);
        tvOrderNo.setText(info.orderNo);
        tvDlrCode.setText(info.dlrCode);
        tvDlrName.setText(info.dlrName);
        tvDivCode.setText(info.divCode);
        tvDivName.setText(info.divName);
        tvCarCode.setText(info.carCode);
        tvCno.setText(info.cno);
        tvReceiptTime.setText(info.receiptTime);
        tvStartAddr.setText(info.startAddr);
        tvDestination.setText(info.destination);
        tvPassCity.setText(info.passCity);
        tvDevice.setText(info.device);
        tvVary.setText(info.vary);
        tvBusiness.setText(info.business);
        tvBStartTime.setText(info.bStartTime);
        tvBEndTime.setText(info.bEndTime);
        tvModifyCop.setText(info.modifyCop);
        // Province, city and area are joined with no separator.
        tvAddress.setText(info.prov + info.city + info.area);
        tvTel.setText(info.tel);
        tvApplicant.setText(info.applicant);
        tvSubmitTime.setText(info.submitTime);
        // An auditResult of 1 shows approved and 2 shows not approved; any other value, such as 0,
        // shows pending review.
        tvAuditResult.setText(info.auditResult == 1 ? "审核通过" : info.auditResult == 2 ? "审核未通过" : "待审核");
        // Its latest video plays in the player, and its video history can be opened.
        if (!StringUtils.isEmpty(latestVideo)) {
            showViews(right, videoPlayer);
            videoPlayer.setUp(latestVideo, info.cno, defaultValue);
        }
    }


    @Override
    public void setPresenter(ApiResult mobileBusinessSubmitApply) {
        dismissDialog();
        ToastUtils.showToast(mobileBusinessSubmitApply.errMsg);
        FileUtils.deleteFile(AppConstants.DEALERS_KEY, false);
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void onBackPressed() {
        // When the player uses the back press itself, for example to leave full screen, the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //返回健
        if (android.R.id.home == item.getItemId()) {
            // The home button closes the screen but still passes the item to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Jzvd keeps its players and orientation settings in static state shared by the whole app.
        // Leaving this screen therefore stops all playback and sets full screen to landscape for
        // other screens; onResume sets both orientations back to portrait.
        Jzvd.releaseAllVideos();
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                boolean f = grantResults.length == 1 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED;
            }
            break;
            default:
                // Only code 1 from requestRecordPermission is handled here; any other code,
                // including the camera request 200 from initView, goes to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


}
