/*
 * Sends driver-task requests for the driver assignment screen and reports the outcome to an
 * AllotDiverView. Each method builds a JSON object, wraps it as an application/json body and calls
 * one ApiService endpoint, composing the scheduler and error-resume transformers before
 * subscribing. Server-side failures, meaning an ApiResult that is not ok, and transport errors
 * both end in a view callback that carries a message. Success goes to onAllotSuccess or
 * showDrivers. The user id and company are read from LoginPreferences at call time and fall back
 * to -1 and an empty string.
 */
package com.elromex.tspcarsupervise.ui.allotDriver.allotDriver;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.model.ApiResult;

import com.elromex.tspcarsupervise.ui.driverManagement.list.DriverEntity;

import logging.Logger2;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import io.reactivex.observers.DisposableObserver;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AllotDiverPresenter extends BasePresenter<AllotDiverView> {
    /**
     * Creates a new task that binds a driver and a vehicle; pp is sent as vehicleCno and ss as
     * vehicleStatus. The owner carrier id and name come from the stored login.
     */
    public void addDriverTask(int driverId, String pp, String name, String logisticsName, String contactPerson, String contactPhone, String pathDesc, String ss) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("driverId", driverId);
            jsonParams.put("ownerCarrierId", LoginPreferences.getInstance().preferences.getInt("user_uid", -1));
            jsonParams.put("vehicleCno", pp);
            jsonParams.put("driverName", name);
            jsonParams.put("ownerCarrierName", LoginPreferences.getInstance().preferences.getString("company", ""));
            jsonParams.put("logisticsName", logisticsName);
            jsonParams.put("contactPerson", contactPerson);
            jsonParams.put("contactPhone", contactPhone);
            jsonParams.put("pathDesc", pathDesc);
            jsonParams.put("vehicleStatus", ss);
        } catch (JSONException e) {
            // A JSONException is only printed, so the request is still sent with whichever keys
            // were put before the failure.
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParams.toString());

        ApiClient.Holder.INSTANCE
                .createService(ApiService.class)
                .driverTaskAdd(
                        requestBody
                )
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object response) {
                        // The response is cast to ApiResult. isOk chooses between the success
                        // callback and onTaskError, and onTaskError gets the server's errMsg.
                        ApiResult apiResult = (ApiResult) response;
                        if (apiResult.isOk()) {
                            getView().onAllotSuccess(apiResult);
                        } else {
                            getView().onTaskError(apiResult.errMsg);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Network and other stream errors are logged and then reported through the
                        // same onTaskError as server-side failures, so the view treats both alike.
                        Logger2.log(e);
                        getView().onTaskError(e.getMessage());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Changes the driver on an existing task, identified by id. Only id, driverId and driverName
     * are sent, and the outcome reaches the same onAllotSuccess and onTaskError callbacks as
     * addDriverTask.
     */
    public void editDriverTask(String id, int driverId, String name) {

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("id", id);
            jsonParams.put("driverId", driverId);
            jsonParams.put("driverName", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParams.toString());
        ApiClient.Holder.INSTANCE
                .createService(ApiService.class)
                .driverTaskEdit(
                        requestBody
                )
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object response) {
                        ApiResult apiResult = (ApiResult) response;
                        if (apiResult.isOk()) {
                            getView().onAllotSuccess(apiResult);
                        } else {
                            getView().onTaskError(apiResult.errMsg);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Logger2.log(e);
                        getView().onTaskError(e.getMessage());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Fetches the drivers under the logged-in user, whose uid is sent as father (-1 when no uid is
     * stored).
     */
    public void getDriverList(int i) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("father", LoginPreferences.getInstance().preferences.getInt("user_uid", -1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParams.toString());
        ApiClient.Holder.INSTANCE
                .createService(ApiService.class)
                .driverFetchList(
                    requestBody
                )
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object response) {
                        // The response is expected to be a DriverEntity, and requireNonNull throws
                        // if it is null. Its carrierResList is what the view receives.
                        getView().showDrivers(Objects.requireNonNull((DriverEntity) response).carrierResList);
                    }
                    @Override
                    public void onError(Throwable e) {
                        Logger2.log(e);
                        // onDriverListResult is called with the error text on failure.
                        getView().onDriverListResult(e.getMessage());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

}
