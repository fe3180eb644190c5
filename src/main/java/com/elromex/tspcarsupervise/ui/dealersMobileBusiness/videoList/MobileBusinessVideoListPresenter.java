package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.videoList;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.business.TextCallback;

import io.reactivex.observers.DisposableObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

/**
 * Requests the video data for one mobile audit. The view gets null on success and the exception
 * message on failure.
 */
public class MobileBusinessVideoListPresenter extends BasePresenter<TextCallback> {

    public MobileBusinessVideoListPresenter() {

    }

    public void getMobileVideo(String mobileAuditId) {
        JSONObject params = new JSONObject();
        try {
            // If this put fails, the request is still sent, as an empty JSON object.
            params.put("mobileAuditId", mobileAuditId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), params.toString());
        ApiService apiService = ApiClient.Holder.INSTANCE.createService(ApiService.class);
        apiService.getMobile(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<MobileBusinessVideoListEntity>() {

                    // The response body is not read. A null result is the only success signal the
                    // callback receives.
                    @Override
                    public void onNext(MobileBusinessVideoListEntity response) {
                        ((TextCallback)getView()).onResult(null);
                    }

                    // Logged before the view is told, so the error is recorded even if the view
                    // handler throws.
                    @Override
                    public void onError(Throwable e) {
                        Logger2.log(e);
                        ((TextCallback)getView()).onResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
