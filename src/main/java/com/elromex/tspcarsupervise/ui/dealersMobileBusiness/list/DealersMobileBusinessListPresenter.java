/*
 * Fetches two things for the dealer screens and passes the results to the attached view: a list of
 * audited mobile business declarations filtered by audit state, and one declaration's detail by
 * id. Both calls build a JSON body, send it through the shared ApiClient service, and apply
 * SchedulerTransformer and then ErrorResumeTransformer before subscribing. When a reply's isOk is
 * false, the view gets the reply's errMsg; when the stream errors, it gets the exception's
 * message. The list path reports through showErrorAndRefresh and the detail path through
 * showError.
 */
package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.list;

import com.elromex.tspcarsupervise.base.BasePresenter;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditDetail;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditReq;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import io.reactivex.observers.DisposableObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

/**
 * The dealer's own mobile business declarations with an audit result, and one declaration's detail.
 */
public class DealersMobileBusinessListPresenter extends BasePresenter<DealersMobileBusinessListView> {

    public void getMobileBusinessApprovalList(int auditState) {
        JSONObject json = new JSONObject();
        try {
            // The dealer name comes from the stored login preference "company". When that
            // preference is absent, an empty string is sent.
            json.put("dealerName", LoginPreferences.getInstance().preferences.getString("company", ""));
            // Sent as text, not a number: an auditState of 2 goes into the body as "2".
            json.put("auditResult", String.valueOf(auditState));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.Holder.INSTANCE.createService(ApiService.class)
                .getFinishList(RequestBody.create(MediaType.parse("application/json"), json.toString()))
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<MobileAuditReq>() {
                    @Override
                    public void onNext(MobileAuditReq req) {
                        // isOk decides between the list and the error path. On success the whole
                        // reply object goes to showAuditList.
                        if (req.isOk()) {
                            getView().showAuditList(req);
                        } else {
                            getView().showErrorAndRefresh(req.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError(e);
                        getView().showErrorAndRefresh(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the declaration id as the only key in the body.
     */
    public void getMobileBusinessApprovalDetail(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.Holder.INSTANCE.createService(ApiService.class)
                .getMobileAuditDetail(RequestBody.create(MediaType.parse("application/json"), json.toString()))
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<MobileAuditDetail>() {
                    @Override
                    public void onNext(MobileAuditDetail detail) {
                        if (detail.isOk()) {
                            // openDetail receives the whole reply object, not just part of it.
                            getView().openDetail(detail);
                        } else {
                            // A reply that is not ok shows its errMsg but, unlike the list path,
                            // does not ask the view to refresh.
                            getView().showError(detail.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError(e);
                        getView().showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
