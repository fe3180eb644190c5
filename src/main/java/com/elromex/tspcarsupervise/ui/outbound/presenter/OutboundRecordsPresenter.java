/*
 * Fetches the logged-in user's in/out warehouse records for one operation type and hands them to
 * OutboundRecordsView. The request body carries the user ID from LoginPreferences and the given
 * type. The response's rc field decides between showRecords and showError, and errors thrown in
 * the stream also end in showError, after being logged.
 */
package com.elromex.tspcarsupervise.ui.outbound.presenter;

import com.elromex.tspcarsupervise.base.BasePresenter;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import logging.Logger2;

import app.model2.InOutWarehouseResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.elromex.tspcarsupervise.ui.outbound.view.OutboundRecordsView;

public class OutboundRecordsPresenter extends BasePresenter<OutboundRecordsView> {

    /**
     * The user ID falls back to 0 when no user_uid is stored, and that 0 is still sent.
     * operationType is put as an int, unlike the string used by OutboundPresenter.outbound.
     */
    public void getInOutWarehouse(int operationType){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
            jsonObject.put("operationType", operationType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.Holder.INSTANCE
                .createService(ApiService.class)
                .getInOutWarehouse(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<InOutWarehouseResponse>() {
                    @Override
                    public void onNext(@NonNull InOutWarehouseResponse response) {
                        // On rc 0 the whole response object goes to the view, which reads the
                        // records from it. Any other rc passes only errMsg.
                        if (response.rc == 0)
                            getView().showRecords(response);
                        else
                            getView().showError(response.errMsg);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The error is logged first, then shown to the user as the exception
                        // message.
                        Logger2.logError(e);
                        getView().showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
