/*
 * Sends a store's new anchor point and address to the server and reports the outcome to the view.
 * report builds a JSON body and posts it with the older API service's updateSaleroom call. The
 * response is then mapped: isOk calls onReportSuccess, and otherwise onReportFailed receives the
 * response's ErrMsg. A stream error is logged, and its message is passed to onReportFailed.
 */
package com.elromex.tspcarsupervise.ui.storeReporting.details;

import com.elromex.tspcarsupervise.base.BasePresenter;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiServiceOld;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import app.model.ApiResponse;

import io.reactivex.observers.DisposableObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

/**
 * 描述：上报
 */
public class StoreReportingPresenter extends BasePresenter<StoreReportingView> {

    /**
     * 上报
     */
    public void report(String ID, String name, String AnchorPoint, String Address) {
        JSONObject json = new JSONObject();
        try {

            // The keys are capitalized as ID, AnchorPoint and Address. AnchorPoint is the
            // "lon,lat" text the activity joins.
            json.put("ID", ID);
            json.put("AnchorPoint", AnchorPoint);
            json.put("Address", Address);

        } catch (JSONException e) {
            // A JSONException is only printed; the request is still sent with whatever keys were
            // added.
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        ApiClient.Holder.INSTANCE.createService(ApiServiceOld.class)
                .updateSaleroom(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse data) {
                        // A response that arrives but is not ok still goes to onReportFailed, so
                        // the view closes its dialog on both outcomes.
                        if (data.isOk()) {
                            getView().onReportSuccess();
                        } else {
                            getView().onReportFailed(data.ErrMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError(e);
                        // The message may be null; the view shows it as given.
                        getView().onReportFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
