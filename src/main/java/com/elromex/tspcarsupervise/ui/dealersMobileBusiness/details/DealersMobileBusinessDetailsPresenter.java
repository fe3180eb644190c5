/*
 * Looks up a mobile business application by a number together with the user's company, then
 * fetches the media address of that application's latest video and passes it to the view.
 * getMobileBusinessApprovalDetail posts to crmScanCno; when it succeeds it stores the result in
 * mobileAudit and calls getMobileVideo with its id, which ends in showPhone. uploadTask works
 * separately, sending a video file as a multipart POST through xUtils and reporting to
 * setPresenter or showMessage. mobileAudit is the state shared across these calls.
 */
package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details;

import app.tree.AppUtils;
import app.tree.FileSizeUtils;

import android.content.Context;

import app.device.CommonUtils;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.GsonUtils;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import io.reactivex.observers.DisposableObserver;

import java.io.File;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.model.ApiResult;
import ui.listeners.DetailsHelper;
import ui.listeners.DetailsView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import logging.Logger2;

public class DealersMobileBusinessDetailsPresenter extends BasePresenter<DetailsView> {
    /**
     * The application last found by getMobileBusinessApprovalDetail; the screen shows and submits it.
     */
    public MobileAuditInfo mobileAudit;

    /**
     * 获取移动业务审批详情
     */
    public void getMobileBusinessApprovalDetail(String cno) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries cno plus the company name saved in login preferences, with an empty
            // string if none is stored. A JSONException is only printed, so the request is still
            // sent with whatever fields were already added.
            jsonObject.put("cno", cno);
            LoginPreferences loginPreferences = LoginPreferences.getInstance();
            String spName = AppConstants.SP_NAME;
            jsonObject.put("dealerName", loginPreferences.preferences.getString("company", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Context context = ApiClient.context;
        // The call returns at once and the observer below receives the response later; getView()
        // is used inside the callbacks, so the view must still be attached when they fire.
        ApiClient.Holder.INSTANCE.createService(ApiService.class)
                .crmScanCno(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()))
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<MobileAuditEntity>() {
                    // A found application is kept in mobileAudit and its latest video is asked for;
                    // otherwise showTitle gets the message.
                    @Override
                    public void onNext(MobileAuditEntity e) {
                        if (e.isOk()) {
                            // mobileAudit is replaced only on success; after a failed lookup it
                            // keeps the previous application, if there was one.
                            mobileAudit = e.mobileAudit;
                            getMobileVideo(mobileAudit.id);
                        } else {
                            getView().showTitle(e.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError(e);
                        // Network and parsing errors reach the user through showTitle, the same
                        // path used for a message from the server.
                        getView().showTitle(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void getMobileVideo(String mobileAuditId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The id comes from the application found by the lookup; on that path it is
            // mobileAudit.id.
            jsonObject.put("mobileAuditId", mobileAuditId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Context context = ApiClient.context;
        ApiClient.Holder.INSTANCE.createService(ApiService.class)
                .getMobileNew(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()))
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<DetailsHelper>() {
                    // showPhone shows the application with the address of its latest video, or
                    // null when it has none or the video cannot be read.
                    @Override
                    public void onNext(DetailsHelper model) {
                        getView().showPhone(model.isOk() && model.mobileAuditNew != null ? model.mobileAuditNew.mediaAddress : null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError(e);
                        // Any failure is passed to showPhone as null, so the screen treats an
                        // error the same way as having no video.
                        getView().showPhone(null);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上传移动业务视频
     */
    public void uploadTask(String rowId, String cno, String orderNo, String mobileAuditId, String filePath) {
        // The upload goes through xUtils rather than the Retrofit-style ApiService used above, so
        // its result arrives as a raw String that is parsed by hand.
        RequestParams params = new RequestParams(CommonUtils.onceAgainUploadTaskUrl);
        params.setMultipart(true);
        params.addHeader("Content-Type", "multipart/from-data");
        params.addBodyParameter("rowId", rowId);
        params.addBodyParameter("cno", cno);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("mobileAuditId", mobileAuditId);

        File file = new File(filePath);
        // The size is read with unit argument 1 and cast to long, so any fraction is dropped; for
        // example, 2.7 is sent as "2".
        params.addBodyParameter("fileSize", new StringBuilder("").append((long) FileSizeUtils.getFileSize(file.getAbsolutePath(), 1)).toString());
        // The file is attached as a multipart part with MIME type video/mpeg4.
        params.addBodyParameter("file", file, "video/mpeg4");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String value) {
                Logger2.ROOT.info(AppUtils.concat("result: ", value));

                ApiResult apiResult = GsonUtils.fromJson(value, ApiResult.class);
                // On success the parsed ApiResult itself goes to setPresenter; otherwise its
                // errMsg is shown.
                if (apiResult.isOk())
                    getView().setPresenter(apiResult);
                else
                    getView().showMessage(apiResult.errMsg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger2.ROOT.error("异常" + ex);
                // Upload errors are shown as the exception's message through showMessage.
                getView().showMessage(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                // Cancellation is only logged, and the view is not told about it.
                Logger2.ROOT.info("Cancelled");
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
