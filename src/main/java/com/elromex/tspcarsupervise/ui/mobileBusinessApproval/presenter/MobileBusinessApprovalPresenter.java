/*
 * Requests mobile business approval data from the server and reports the outcome to the attached
 * MobileBusinessApprovalView. Each of the two methods builds a small JSON body and posts it
 * through the ApiService created from ApiClient's shared holder, with the scheduler and
 * error-resume transformers applied. The observer then either hands the response model to the
 * view's loaded callback or hands an error message to its failed callback. Neither method returns
 * a value; results reach the view only through these callbacks.
 */
package com.elromex.tspcarsupervise.ui.mobileBusinessApproval.presenter;

import android.content.Context;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditDetail;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditReq;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import com.elromex.tspcarsupervise.base.BasePresenter;

import io.reactivex.observers.DisposableObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.view.MobileBusinessApprovalView;

public class MobileBusinessApprovalPresenter extends BasePresenter<MobileBusinessApprovalView> {
    public void getMobileBusinessApprovalList() {
        // The list filter sends the company name stored in LoginPreferences under "company" as
        // divName, along with a fixed auditResult of "0".
        JSONObject jsonObject = new JSONObject();
        try {
            LoginPreferences loginPreferences = LoginPreferences.getInstance();
            String companyKey = AppConstants.COMPANY;
            jsonObject.put("divName", loginPreferences.preferences.getString("company", ""));
            jsonObject.put("auditResult", "0");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Context context = ApiClient.context;
        ApiClient.Holder.INSTANCE.createService(ApiService.class)
                .mobileAuditList(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // The response is cast straight to MobileAuditReq. isOk() then chooses
                        // between the loaded and failed callbacks, and errMsg is passed to the
                        // failed one.
                        MobileAuditReq mobileAuditReq = (MobileAuditReq) result;
                        if (mobileAuditReq.isOk()) {
                            getView().onListLoaded(mobileAuditReq);
                        } else {
                            getView().onListFailed(mobileAuditReq.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or stream errors are logged and reported through the same
                        // onListFailed callback as a server-side refusal. getMessage() can be
                        // null, and in that case null is passed on.
                        Logger2.logError(e);
                        getView().onListFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                });

    }

    /**
     * Fetches a single record by id. A null id makes JSONObject.put remove the key, so the body is
     * sent as an empty object.
     */
    public void getMobileBusinessApprovalDetail(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Context context = ApiClient.context;
        ApiClient.Holder.INSTANCE.createService(ApiService.class)
                .getMobileAuditDetail(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // Follows the same pattern as the list: the response is cast to
                        // MobileAuditDetail, and isOk() routes it to onDetailLoaded, or to
                        // onDetailFailed with errMsg.
                        MobileAuditDetail mobileAuditDetail = (MobileAuditDetail) result;
                        if (mobileAuditDetail.isOk()) {
                            getView().onDetailLoaded(mobileAuditDetail);
                        } else {
                            getView().onDetailFailed(mobileAuditDetail.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError(e);
                        getView().onDetailFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                });

    }
}
