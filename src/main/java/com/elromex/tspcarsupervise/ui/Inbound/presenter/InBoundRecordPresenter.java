/*
 * Fetches the current user's in/out-warehouse records for one operation type and hands them to an
 * InBoundRecordView. The request body carries only the stored user id and the operation code. An
 * rc of 0 passes the whole response to showInOutWarehouse, while a non-zero rc or an error in the
 * stream shows an error message instead.
 */
package com.elromex.tspcarsupervise.ui.Inbound.presenter;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.model2.InOutWarehouseResponse;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.ui.Inbound.view.InBoundRecordView;

import io.reactivex.observers.DisposableObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class InBoundRecordPresenter extends BasePresenter<InBoundRecordView> {
    public void getInOutWarehouse(int operation) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A missing stored id is sent as 0, and a JSONException is only printed before the
            // body is sent anyway.
            jsonObject.put("userId", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
            // operation goes in as a JSON number, whereas InBoundPresenter sends operationType as
            // the string "2".
            jsonObject.put("operationType", operation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiClient.Holder.INSTANCE.createService(ApiService.class).getInOutWarehouse(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<InOutWarehouseResponse>() {
                    @Override
                    public void onNext(InOutWarehouseResponse response) {
                        if(response.rc == 0){
                            // The full response object is forwarded, so the view, not this
                            // presenter, picks the records out of it.
                            getView().showInOutWarehouse(response);
                        }else {
                            getView().showError(response.errMsg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged before anything is shown, and the exception message
                        // passed to showError can be null.
                        Logger2.log(e);
                        getView().showError(e.getMessage());
                    }
                });


    }
}
