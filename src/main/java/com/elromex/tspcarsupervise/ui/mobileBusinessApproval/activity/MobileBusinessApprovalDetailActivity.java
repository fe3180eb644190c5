/*
 * Shows one mobile-business audit record handed over by the list screen, plays its video, and lets
 * the user approve or refuse it. initData reads the record from the intent extras, asks the
 * presenter for the video and fills the text fields. The presenter answers through
 * onMobileVideoLoaded or onMobileVideoResult. Approve and refuse both call mobileBusinessApproval
 * with the record's id, order number, cno and rowId, and differ only in the status code and the
 * reason. onApprovalSuccess or onApprovalFailure then ends the request, and onResume and onPause
 * switch the player's shared orientation settings for this screen and back.
 */
package com.elromex.tspcarsupervise.ui.mobileBusinessApproval.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details.MoblieBusinessVideoInfo;
import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.videoList.MobileBusinessVideoListActivity;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditDetail;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.presenter.MobileBusinessApprovalDetailPresenter;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.view.dialog.RxDialogEditSureCancel;

import cn.jzvd.Jzvd;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.view.MobileBusinessApprovalDetailView;

public class MobileBusinessApprovalDetailActivity extends BasePresenterActivity implements MobileBusinessApprovalDetailView{

    @BindView(R.id.right)
    public TextView right;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_order_no)
    public TextView tvOrderNo;
    @BindView(R.id.tv_dlr_code)
    public TextView tvDlrCode;
    @BindView(R.id.tv_div_code)
    public TextView tvDivCode;
    @BindView(R.id.tv_div_name)
    public TextView tvDivName;
    @BindView(R.id.tv_dlr_name)
    public TextView tvDlrName;
    @BindView(R.id.tv_car_code)
    public TextView tvCarCode;
    @BindView(R.id.tv_cno)
    public TextView tvCno;
    @BindView(R.id.tv_receipt_time)
    public TextView tvReceiptTime;
    @BindView(R.id.tv_start_addr)
    public TextView tvStartAddr;
    @BindView(R.id.tv_device)
    public TextView tvDevice;
    @BindView(R.id.tv_vary)
    public TextView tvVary;
    @BindView(R.id.tv_business)
    public TextView tvBusiness;
    @BindView(R.id.tv_b_start_time)
    public TextView tvBStartTime;
    @BindView(R.id.tv_b_end_time)
    public TextView tvBEndTime;
    @BindView(R.id.tv_destination)
    public TextView tvDestination;
    @BindView(R.id.tv_modify_cop)
    public TextView tvModifyCop;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_tel)
    public TextView tvTel;
    @BindView(R.id.tv_pass_city)
    public TextView tvPassCity;
    @BindView(R.id.tv_applicant)
    public TextView tvApplicant;
    @BindView(R.id.tv_submit_time)
    public TextView tvSubmitTime;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.bt_through)
    public Button btThrough;
    @BindView(R.id.bt_refused)
    public Button btRefused;
    public static final int DEFAULT_CODE       = 0;

    /**
     * Found by id in initView rather than through the view binding, so unbind never clears it.
     */
    public JzvdStd videoPlayer;
    /**
     * Record this screen shows; set in initData and read by the click handlers and by
     * onMobileVideoLoaded.
     */
    public MobileAuditDetail auditDetail;
    @Override
    public void initData() {
       // The extra must be stored under the key MobileAuditDetail, as the list screen's
       // onDetailLoaded does; with no extras at all, getExtras returns null and this line throws.
       auditDetail =(MobileAuditDetail) getIntent().getExtras().getSerializable("MobileAuditDetail");
       ((MobileBusinessApprovalDetailPresenter) presenter).getMobileVideo(auditDetail.id);
       tvOrderNo.setText(auditDetail.orderNo);
       tvDlrCode.setText(auditDetail.dlrCode);
       tvDivCode.setText(auditDetail.divCode);
       tvDivName.setText(auditDetail.divName);
       tvDlrName.setText(auditDetail.dlrName);
       tvCarCode.setText(auditDetail.carCode);
       tvCno.setText(auditDetail.cno);
       tvReceiptTime.setText(auditDetail.receiptTime);
       tvStartAddr.setText(auditDetail.startAddr);
       tvDevice.setText(auditDetail.device);
       tvVary.setText(auditDetail.vary);
       tvBusiness.setText(auditDetail.business);
       tvBStartTime.setText(auditDetail.bStartTime);
       tvBEndTime.setText(auditDetail.bEndTime);
       tvDestination.setText(auditDetail.destination);
       tvModifyCop.setText(auditDetail.modifyCop);
       // Province, city and area are joined with no separator, so parts A, B and C show as ABC.
       tvAddress.setText(auditDetail.prov+auditDetail.city+auditDetail.area);
       tvTel.setText(auditDetail.tel);
       tvPassCity.setText(auditDetail.passCity);
       tvApplicant.setText(auditDetail.applicant);
       tvSubmitTime.setText(auditDetail.submitTime);
    }

    @Override
    public BasePresenter createPresenter() {
        return new MobileBusinessApprovalDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mobile_business_approval_detail;
    }

    @Override
    public void initView() {
        title.setText("移动业务审批");
        // The right-hand title button is made visible here; onViewClicked uses it to open the
        // history video list.
        showViews(right);
        right.setText("历史视频");
        videoPlayer = findViewById(R.id.jz_video);
    }

    @OnClick({R.id.back, R.id.right,R.id.bt_through,R.id.bt_refused})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_through:
                // Approval sends status 1 with an empty reason at once, with no confirmation; the
                // progress dialog stays up until onApprovalSuccess or onApprovalFailure dismisses
                // it.
                showMessageDialog("正在提交请稍后");
                ((MobileBusinessApprovalDetailPresenter)presenter).mobileBusinessApproval(auditDetail.id,auditDetail.orderNo,auditDetail.cno,"1","",auditDetail.rowId);
                break;
            case R.id.bt_refused:
                // Refusal first asks for a reason in an edit dialog and submits only from that
                // dialog's confirm button.
                final RxDialogEditSureCancel dialog = new RxDialogEditSureCancel(context);
                dialog.getTitleView().setText("拒绝原因");
                dialog.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reason is checked after trimming but sent as typed, so surrounding
                        // spaces are kept; a blank entry leaves the dialog open and sends nothing.
                        String string= dialog.getEditText().getText().toString();
                        // a refusal needs a reason
                        if(string.trim().length()>0){
                            dialog.cancel();
                            int defaultCode = MobileBusinessApprovalDetailActivity.DEFAULT_CODE;
                            // Refusal sends status 2 with the typed reason, after the reason
                            // dialog has been closed.
                            showMessageDialog("正在提交请稍后");
                            ((MobileBusinessApprovalDetailPresenter)presenter).mobileBusinessApproval(auditDetail.id,auditDetail.orderNo,auditDetail.cno,"2",string,auditDetail.rowId);
                        }
                    }

                });
                dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }

                });
                dialog.show();
                break;
            case R.id.right:
                Bundle budle = new Bundle();
                // The video list is keyed by the same record id that initData passes to
                // getMobileVideo.
                budle.putString("id", auditDetail.id);
                jumpWithBundle(MobileBusinessVideoListActivity.class, budle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMobileVideoLoaded(MoblieBusinessVideoInfo video) {
        // The record's cno is given to the player as its title, together with the video address.
        videoPlayer.setUp(video.mediaAddress, auditDetail.cno);
    }

    @Override
    public void onMobileVideoResult(String message) {
        dismissDialog();
        ToastUtils.showToast(message);
        // On this path the player is hidden, and the rest of the record stays visible without
        // video.
        videoPlayer.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the press, such as when leaving
        // fullscreen; the screen then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // finish runs for the toolbar home item, and the superclass still receives the event
        // afterwards.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing all players stops playback whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
        // restore the default player orientations for other screens
        Jzvd.FULLSCREEN_ORIENTATION =    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        Jzvd.NORMAL_ORIENTATION =        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onResume() {
        // The orientation settings are static on Jzvd and shared by every player in the app, which
        // is why onPause sets them back.
        super.onResume();
        // keep fullscreen playback in portrait on this screen
        Jzvd.FULLSCREEN_ORIENTATION =    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Jzvd.NORMAL_ORIENTATION =        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onApprovalFailure(String message) {
        dismissDialog();
        // On failure the screen stays open, so the user can submit again.
        ToastUtils.showToast(message);
    }

    @Override
    public void onApprovalSuccess() {
        dismissDialog();
        ToastUtils.showToast("审批成功");
        // The screen closes after success; the list screen reloads on return only for user type 3,
        // as its onResume shows.
        finish();
    }
}
