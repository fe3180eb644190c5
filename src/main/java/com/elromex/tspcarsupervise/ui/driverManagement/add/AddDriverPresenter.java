/*
 * Builds JSON request bodies for adding or editing a driver, posts them through ApiService and
 * reports the result to AddDriverView. Both methods follow the same steps: fill a JSONObject, wrap
 * it as an application/json RequestBody, apply the scheduler and error-resume transformers, then
 * check isOk. Add requests also carry a type value and two values from the stored login
 * preferences; edit requests carry the record id instead.
 */
package com.elromex.tspcarsupervise.ui.driverManagement.add;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.model.ApiResult;

import io.reactivex.observers.DisposableObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class AddDriverPresenter extends BasePresenter<AddDriverView> {

    public AddDriverPresenter() {

    }
    /**
     * 添加司机
     */
    public void addDriver(String userName, String trueName, String phone, String drivingLicenseType) {
        // Keys are uname, trueName, phone and drivingLicenseType; the caller passes the phone
        // number as userName, so uname and phone are equal.
        JSONObject params = new JSONObject();
        try {
            params.put("uname", userName);
            params.put("trueName", trueName);
            params.put("phone", phone);
            params.put("drivingLicenseType", drivingLicenseType);
            params.put("utype", 1);
            // Missing preference entries fall back to the defaults given here, so a login without
            // a stored user_uid sends father as -1.
            params.put("company", LoginPreferences.getInstance().preferences.getString("company", ""));
            params.put("father", LoginPreferences.getInstance().preferences.getInt("user_uid", -1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), params.toString());
        ApiService apiService = ApiClient.Holder.INSTANCE.createService(ApiService.class);
        apiService.driverAdd(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<ApiResult>() {

                    @Override
                    public void onNext(ApiResult response) {
                        // A failing isOk reply goes to showError with the server's errMsg instead
                        // of reaching onAddSuccess.
                        if (response.isOk()) {
                            getView().onAddSuccess(response);
                        } else {
                            getView().showError(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors are logged and then shown through the same showError path
                        // as server-reported failures.
                        Logger2.log(e);
                        getView().showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 修改司机
     */
    public void editDriver(int id, String userName, String trueName, String phone, String drivingLicenseType) {
        // Unlike the add request, this body has no utype, company or father; the id selects which
        // driver record is changed.
        JSONObject params = new JSONObject();
        try {
            params.put("uname", userName);
            params.put("trueName", trueName);
            params.put("phone", phone);
            params.put("drivingLicenseType", drivingLicenseType);
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), params.toString());
        ApiService apiService = ApiClient.Holder.INSTANCE.createService(ApiService.class);
        apiService.driverEdit(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<ApiResult>() {

                    @Override
                    public void onNext(ApiResult response) {
                        // A successful edit goes to onEditSuccess, which dismisses the loading
                        // dialog that the activity showed before this call.
                        if (response.isOk()) {
                            getView().onEditSuccess(response);
                        } else {
                            getView().showError(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable's message is shown to the user after logging, and
                        // showError also dismisses the loading dialog.
                        Logger2.log(e);
                        getView().showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
