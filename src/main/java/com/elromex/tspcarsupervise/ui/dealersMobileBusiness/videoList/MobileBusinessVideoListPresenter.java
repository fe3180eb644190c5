/*
 * Sends a mobileAuditId to the server's mobile video endpoint and passes the outcome to the view.
 * A reply with a failing isOk check and a stream error both end in getMobileVideoListFail, so the
 * view has a single failure path.
 */
package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.videoList;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import com.elromex.tspcarsupervise.base.BasePresenter;

import io.reactivex.observers.DisposableObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

/**
 * Requests the video data for one mobile audit. The view gets the videos on success and the
 * message on failure.
 */
public class MobileBusinessVideoListPresenter extends BasePresenter<MobileBusinessVideoListView> {

    public MobileBusinessVideoListPresenter() {

    }

    /**
     * The body is the JSON object {"mobileAuditId": id}. If put throws, the exception is only
     * printed and the request still goes out, without the key.
     */
    public void getMobileVideo(String mobileAuditId) {
        JSONObject params = new JSONObject();
        try {
            params.put("mobileAuditId", mobileAuditId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), params.toString());
        // A fresh service proxy is created from the shared ApiClient holder on every call.
        ApiService apiService = ApiClient.Holder.INSTANCE.createService(ApiService.class);
        apiService.getMobile(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<MobileBusinessVideoListEntity>() {

                    @Override
                    public void onNext(MobileBusinessVideoListEntity response) {
                        // An HTTP reply can still carry a failure flag, so isOk is checked before
                        // the view is told the call succeeded, and the server's errMsg is passed
                        // on otherwise.
                        if (response.isOk()) {
                            getView().getMobileVideoListSuccess(response);
                        } else {
                            getView().getMobileVideoListFail(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is logged, then its message goes to the same view method
                        // as a server-reported failure.
                        Logger2.log(e);
                        getView().getMobileVideoListFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
