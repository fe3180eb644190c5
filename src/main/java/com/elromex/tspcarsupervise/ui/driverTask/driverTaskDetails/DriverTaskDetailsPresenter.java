/*
 * Looks up a vehicle's last GPS position by its number, turns it into an address, and submits a
 * finished task with both addresses. It reports through the attached LocationCallback. On the GPS
 * path, getGPSByChassisNo checks the reply, passes the coordinates to makeRequestAddress, which
 * reverse-geocodes them through GeoClient, and then calls showAddress. The GPS lookup uses
 * ApiServiceNew, while the submit uses ApiService. On submit, an OK result calls showTaskDetail; a
 * rejection or an error calls showMessage.
 */
package com.elromex.tspcarsupervise.ui.driverTask.driverTaskDetails;

import android.annotation.SuppressLint;
import android.content.Context;

import com.elromex.tspcarsupervise.entity.Address;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.http.ApiServiceNew;
import com.elromex.tspcarsupervise.http.GeoClient;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import com.elromex.tspcarsupervise.base.BasePresenter;

import app.model.ApiResult;

import app.ui.callback.LocationCallback;

import app.model2.LocationResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

/**
 * Description: 任务详情Presenter
 */
public class DriverTaskDetailsPresenter extends BasePresenter<LocationCallback> {

    /**
     * Sends the vehicle number under "VID".
     */
    public void getGPSByChassisNo(String cno) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("VID", cno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());

        Context context = ApiClient.context;
        ApiClient.Holder.INSTANCE
                .createService(ApiServiceNew.class)
                .getGPSByChassisNo(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<LocationResponse>() {
                    @Override
                    public void onNext(LocationResponse value) {
                        // A position is used only if the reply is a success and neither coordinate
                        // string equals the literal "0". For example, lat "31.2" and lon "121.5"
                        // lead to makeRequestAddress(31.2, 121.5). Latitude is passed first.
                        if (value.isSuccess() && !value.getLon().equals("0") && !value.getLat().equals("0")) {
                            makeRequestAddress(Double.parseDouble(value.getLat()),Double.parseDouble(value.getLon()));
                        } else {
                            // A failed or zero position shows the server's errMsg, which also
                            // closes the loading dialog.
                            getView().showError( value.getErrMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e);
                        getView().showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the task's vehicle number, task id and both address texts as one JSON object.
     */
    public void submitTask(String cno, String taskId, String vehicleLocation, String phoneLocation) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cno", cno);
            jsonObject.put("taskId", taskId);
            jsonObject.put("vehicleLocation", vehicleLocation);
            jsonObject.put("phoneLocation", phoneLocation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());

        Context context = ApiClient.context;
        ApiClient.Holder.INSTANCE
                .createService(ApiService.class)
                .driverTaskSubmit(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<ApiResult>() {
                    @Override
                    public void onNext(ApiResult value) {
                        // An OK result goes to showTaskDetail, which closes the screen; a server
                        // rejection goes to showMessage and keeps the screen open.
                        if (value.isOk()) {
                            getView().showTaskDetail(value);
                        } else {
                            getView().showMessage(value.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e);
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Hides the lint warning about ignoring the Disposable that subscribe returns.
     */
    @SuppressLint("CheckResult")
    private void makeRequestAddress(double latitude, double longitude) {
        // The request runs on the io scheduler and its results arrive on the main thread, so all
        // view calls happen on the UI thread.
        GeoClient.searchPoint(latitude, longitude).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    try {
                        // Reads the whole response body as text and parses it together with the
                        // coordinates. Exceptions here and a failed request are reported to a view
                        // that is still attached.
                        Address address = GeoClient.parseAddress(response.body().string(), latitude, longitude);
                        getView().showAddress(address);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (isViewAttached()) getView().showError("获取位置信息失败");
                    }
                }, e -> {
                    // A failed request shows the same fixed message as a failed parse, and only
                    // when a view is still attached.
                    if (isViewAttached()) getView().showError("获取位置信息失败");
                });
    }

}
