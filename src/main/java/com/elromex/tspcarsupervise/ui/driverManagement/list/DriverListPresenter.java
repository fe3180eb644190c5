/*
 * Sends the driver-list and driver-delete requests as JSON bodies through the shared API client
 * and passes each outcome to the attached DriverListView. Both requests go through
 * SchedulerTransformer and then ErrorResumeTransformer before being subscribed. A delete is
 * reported as success only when the server result is OK. A server rejection and a transport error
 * both reach onDeleteError, one with the server's errMsg and the other with the exception message.
 * A list reply goes to showDrivers, and a failure goes to onDriverListResult.
 */
package com.elromex.tspcarsupervise.ui.driverManagement.list;

import android.content.Context;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import com.elromex.tspcarsupervise.base.BasePresenter;

import app.model.ApiResult;

import io.reactivex.observers.DisposableObserver;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class DriverListPresenter extends BasePresenter<DriverListView> {

    public DriverListPresenter() {
    }


    /**
     * Deletes one driver by user id. The id is sent as a single number under "ids", for example id
     * 7 gives {"ids":7}.
     */
    public void deleteDriver(int id) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ids", id);
        } catch (JSONException e) {
            // If the put fails, the request is still sent, with the empty object {} as its body.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());

        Context context = ApiClient.context;
        ApiClient.Holder.INSTANCE
                .createService(ApiService.class)
                .driverDelete(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<ApiResult>() {
                    @Override
                    public void onNext(ApiResult value) {
                        // isOk separates an accepted delete from one the server refused; a refusal
                        // shows the server's errMsg.
                        if (value.isOk()) {
                            getView().onDeleteSuccess(value);
                        } else {
                            getView().onDeleteError(value.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing failures are logged, and their message is passed
                        // on as the delete error.
                        Logger2.error(e);
                        getView().onDeleteError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Asks for the drivers whose "father" is the logged-in user's uid, read from the login
     * preferences. If no uid is stored, -1 is sent; for example, uid 25 gives {"father":25}.
     */
    public void getDriverList() {
        JSONObject jsonObject = new JSONObject();
        try {
            LoginPreferences loginPreferences = LoginPreferences.getInstance();
            String prefsName = AppConstants.PREFS_NAME;
            jsonObject.put("father", loginPreferences.preferences.getInt("user_uid", -1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());

        Context context = ApiClient.context;
        ApiClient.Holder.INSTANCE
                .createService(ApiService.class)
                .driverFetchList(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<DriverEntity>() {
                    @Override
                    public void onNext(DriverEntity value) {
                        // Any non-null reply counts as success; its drivers go to the view.
                        getView().showDrivers(Objects.requireNonNull(value).carrierResList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e);
                        // Failures reach the view through onDriverListResult, which only shows the
                        // text.
                        getView().onDriverListResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
