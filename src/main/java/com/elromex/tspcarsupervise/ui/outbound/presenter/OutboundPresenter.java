/*
 * Drives the vehicle outbound screen's two server calls and reports each outcome to the attached
 * OutboundView. checkOut posts only the vehicle ID to the older API service as a pre-check.
 * outbound posts the full outbound record to the newer service, including the logged-in user read
 * from LoginPreferences. Both build a JSON request body, pass the call through the shared
 * scheduler and error-resume transformers, and send every result, success or failure, to a view
 * callback. The presenter keeps no state of its own, and nothing in it makes outbound wait for
 * checkOut.
 */
package com.elromex.tspcarsupervise.ui.outbound.presenter;

import com.elromex.tspcarsupervise.base.BasePresenter;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.http.ApiServiceOld;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.StringUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import logging.Logger2;

import app.model2.RawResponse;
import app.model2.ResultFlags;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.elromex.tspcarsupervise.ui.outbound.view.OutboundView;

public class OutboundPresenter extends BasePresenter<OutboundView> {

    /**
     * Sends {"VID": VID} as an application/json body. A true IsSuccess calls onCheckPassed.
     * Otherwise the view is shown the server's ErrMsg, or a fixed fallback message when ErrMsg is
     * empty.
     */
    public void checkOut(String VID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("VID", VID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The scheduler transformer is composed before the error-resume transformer, so the error
        // handling wraps the already-scheduled stream.
        ApiClient.Holder.INSTANCE
                .createService(ApiServiceOld.class)
                .checkOut(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<ResultFlags>() {
                    @Override
                    public void onNext(@NonNull ResultFlags response) {
                        if (response.IsSuccess) {
                            getView().onCheckPassed();
                        } else {
                            // StringUtils.isNotEmpty chooses between the server text and the
                            // built-in message, so a blank ErrMsg never reaches the view as an
                            // empty error.
                            if (StringUtils.isNotEmpty(response.ErrMsg))
                                getView().showCheckError(response.ErrMsg);
                            else
                                getView().showCheckError("该车辆未开具31或37订单，禁止出库！");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger2.logError(e);
                        // Thrown errors reuse showCheckError with the exception message, so the
                        // view has one error path for both server rejections and failures in the
                        // stream.
                        getView().showCheckError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Builds the outbound record. It holds the user ID and name from the login preferences, which
     * default to 0 and an empty string when not stored. It also holds the car number,
     * operationType "1", the vehicle location and the phone's coordinates.
     */
    public void outbound(String No, String vehicleLocation, String latitudeLongitude) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
            jsonObject.put("username", LoginPreferences.getInstance().preferences.getString("uname", ""));
            jsonObject.put("cno", No);
            // operationType is sent here as the string "1", whereas OutboundRecordsPresenter puts
            // its operationType as an int.
            jsonObject.put("operationType", "1");
            // Concatenating with "" always stores a string, so a null vehicleLocation is sent as
            // the text "null" rather than being dropped, which JSONObject.put does with a null
            // value.
            jsonObject.put("vehicleLocation", "" + vehicleLocation);
            jsonObject.put("phoneLocation", latitudeLongitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.Holder.INSTANCE
                .createService(ApiService.class)
                .inOutWarehouse(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<RawResponse>() {
                    @Override
                    public void onNext(@NonNull RawResponse response) {
                        // rc 0 is the only success code. Any other value passes the server's
                        // errMsg to the view unchanged.
                        if (response.rc == 0) {
                            getView().onOutboundSuccess();
                        } else {
                            getView().showOutboundError(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger2.logError(e);
                        getView().showOutboundError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
