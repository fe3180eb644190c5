/*
 * Fetches storage-point records for the saved company and passes them to the attached view.
 * getStorage builds a JSON body whose distrName is the stored "company" preference and posts it
 * through the API service's fetchStorage call. The scheduler and error-resume transformers are
 * applied before subscribing. The parsed model goes to showStorage, and a stream error is logged
 * and its message sent to showError.
 */
package com.elromex.tspcarsupervise.ui.report.presenter;

import com.elromex.tspcarsupervise.base.BasePresenter;

import com.elromex.tspcarsupervise.ui.report.model.ReservoirManagementModel;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import com.elromex.tspcarsupervise.ui.report.view.ReservoirManagementView;

import io.reactivex.observers.DisposableObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class ReservoirManagementPresenter extends BasePresenter<ReservoirManagementView> {

    /**
     * 获取库点信息
     */
    public void getStorage() {
        JSONObject json = new JSONObject();
        try {
            // A missing "company" preference sends an empty distrName rather than omitting the
            // key. A JSONException is only printed, and the request is still sent.
            json.put("distrName", LoginPreferences.getInstance().preferences.getString("company", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the JSON text with an application/json media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        ApiClient.Holder.INSTANCE.createService(ApiService.class)
                .fetchStorage(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<ReservoirManagementModel>() {
                    @Override
                    public void onNext(ReservoirManagementModel deviceInfoResult) {
                        // getView() is read only when the response arrives, so the view must still
                        // be attached at that point.
                        getView().showStorage(deviceInfoResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError(e);
                        // The view gets only the throwable's message, which may be null; the full
                        // error goes to the log.
                        getView().showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
