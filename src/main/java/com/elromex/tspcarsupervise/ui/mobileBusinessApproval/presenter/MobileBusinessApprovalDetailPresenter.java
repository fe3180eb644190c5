/*
 * Sends two JSON POST requests about a mobile audit and passes their outcomes to the attached
 * view. Each method builds a JSONObject, wraps it as an application/json RequestBody, gets
 * ApiService from ApiClient's shared holder, and applies SchedulerTransformer then
 * ErrorResumeTransformer before subscribing. getMobileVideo reports either the latest video or an
 * error text. mobileBusinessApproval submits an audit decision and reports success or failure.
 * Errors that reach onError are logged, then sent to the same view callback that receives a failed
 * server reply.
 */
package com.elromex.tspcarsupervise.ui.mobileBusinessApproval.presenter;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import io.reactivex.observers.DisposableObserver;

import java.util.Objects;

import com.elromex.tspcarsupervise.base.BasePresenter;

import ui.listeners.DetailsHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.model2.RawResponse;

import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.view.MobileBusinessApprovalDetailView;

import logging.Logger2;

public class MobileBusinessApprovalDetailPresenter extends BasePresenter<MobileBusinessApprovalDetailView> {

    public MobileBusinessApprovalDetailPresenter(){
    }

    /**
     * Posts the audit id as a JSON body. The view gets the latest video on success, or the error
     * message on failure.
     */
    public void getMobileVideo(String id) {
        // The single key must match what getMobileNew expects on the server side.
        JSONObject object = new JSONObject();
        try {
            object.put("mobileAuditId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),object.toString());
        ApiClient.Holder.INSTANCE.createService(ApiService.class)
                .getMobileNew(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<DetailsHelper>() {
                    @Override
                    public void onNext( DetailsHelper mobile) {
                        // Fails fast on a null item instead of reaching mobile.isOk() with a null
                        // reference.
                        Objects.requireNonNull(mobile);
                        // The latest video goes to the player; a failure's message to the view.
                        if (mobile.isOk()) {
                            getView().onMobileVideoLoaded(mobile.mobileAuditNew);
                        } else {
                            getView().onMobileVideoResult(mobile.errMsg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError(e);
                        // The throwable's message can be null, so the view must accept a null text
                        // here.
                        getView().onMobileVideoResult(e.getMessage());
                    }
                });
    }

    /**
     * Submits one audit decision. status goes out as the string value of auditResult and reason as
     * auditOpnion, using the same field names that MobileAuditDetail holds.
     */
    public void mobileBusinessApproval(String id,String orderNo,String cno,String status,String reason,String rowId) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("orderNo", orderNo);
            object.put("cno", cno);
            // Sent as a string even though MobileAuditDetail stores auditResult as an int.
            object.put("auditResult", status);
            object.put("auditOpnion", reason);
            object.put("rowId", rowId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),object.toString());
        ApiClient.Holder.INSTANCE.createService(ApiService.class)
                .mobileAudit(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<RawResponse>() {
                    @Override
                    public void onNext(RawResponse raw) {
                        // Only rc == 0 counts as success here. Unlike isOk on the models,
                        // isSuccess is not checked.
                        if (raw.rc == 0) {
                            getView().onApprovalSuccess();
                        }else {
                            getView().onApprovalFailure(raw.errMsg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError(e);
                        getView().onApprovalFailure(e.getMessage());
                    }
                });
    }
}
