/*
 * Sends one storage-area report and tells the attached view whether it worked. report puts its
 * four arguments into a JSON body and posts it through the shared ApiClient service, with
 * SchedulerTransformer and ErrorResumeTransformer applied. The RawResponse then leads to either
 * showReportSuccess or showError.
 */
package com.elromex.tspcarsupervise.ui.report.presenter;

import com.elromex.tspcarsupervise.base.BasePresenter;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.ui.report.view.ReportView;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import app.model2.RawResponse;

import io.reactivex.observers.DisposableObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

/**
 * 库区上报: sends the storage area's new position and the reason for the change.
 */
public class ReportPresenter extends BasePresenter<ReportView> {

    /**
     * Values are sent as given. A null argument leaves its key out, because JSONObject.put with a
     * null value removes the key.
     */
    public void report(String id, String address, String center, String reason) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("address", address);
            json.put("center", center);
            json.put("reason", reason);
        } catch (JSONException e) {
            // A failed put is only printed, and the report is still sent with the keys added
            // before the failure.
            e.printStackTrace();
        }
        // The body is the JSON text with media type application/json and no charset, which OkHttp
        // encodes as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        ApiClient.Holder.INSTANCE.createService(ApiService.class)
                .uploadStorage(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<RawResponse>() {
                    @Override
                    public void onNext(RawResponse response) {
                        // Only rc 0 counts as success. Any other code shows the reply's errMsg
                        // instead.
                        if (response.rc == 0) {
                            getView().showReportSuccess();
                        } else {
                            getView().showError(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError(e);
                        // The view shows the throwable's message, which can be null for some
                        // exceptions.
                        getView().showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
