/*
 * Sends one in/out-warehouse submission for a vehicle and reports the outcome to an InBoundView.
 * searchCar builds a JSON body from the logged-in user's stored id and name plus the caller's cno
 * and two location strings, then posts it through ApiService.inOutWarehouse. An rc of 0 goes to
 * onSubmitSuccess; any other rc, or an error in the stream, goes to showError.
 */
package com.elromex.tspcarsupervise.ui.Inbound.presenter;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.model2.RawResponse;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.ui.Inbound.view.InBoundView;

import io.reactivex.observers.DisposableObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class InBoundPresenter extends BasePresenter<InBoundView> {
    public void searchCar(String cno, String vehicleLocation, String phoneLocation) {
        JSONObject jsonObject = new JSONObject();
        try {
            // When nothing is stored, the user id falls back to 0 and the username to an empty
            // string, and the request is still sent with those values.
            jsonObject.put("userId", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
            jsonObject.put("username", LoginPreferences.getInstance().preferences.getString("uname", ""));
            jsonObject.put("cno", cno);
            jsonObject.put("operationType", "2");
            jsonObject.put("vehicleLocation", vehicleLocation);
            jsonObject.put("phoneLocation", phoneLocation);
        } catch (JSONException e) {
            // A JSONException is only printed, so the body is still sent with whichever fields
            // were added before the failure.
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiClient.Holder.INSTANCE.createService(ApiService.class).inOutWarehouse(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<RawResponse>() {
                    @Override
                    public void onNext(RawResponse response) {
                        // On success the server's errMsg is passed to onSubmitSuccess, not
                        // showError.
                        if (response.rc == 0) {
                            getView().onSubmitSuccess(response.errMsg);
                        } else {
                            getView().showError(response.errMsg);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged first. Its exception message, which can be null, is
                        // then shown through the same showError path as a non-zero rc.
                        Logger2.log(e);
                        getView().showError(e.getMessage());
                    }
                });
    }
}
