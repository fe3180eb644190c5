/*
 * Asks the server for the logged-in carrier's driver tasks with status 0 and passes the reply's
 * taskResList to AllotRecordView.showTasks. The body uses the stored "user_uid" (-1 when absent)
 * and "utype". It is posted through ApiService.driverTaskFetchList. Errors are logged and their
 * message is passed to showError. Compared with AllotHistoryPresenter, the body differs only in
 * status, 0 instead of 1, and in never carrying a cno filter.
 */
package com.elromex.tspcarsupervise.ui.allotDriver.allotRecord;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import com.elromex.tspcarsupervise.base.BasePresenter;

import io.reactivex.observers.DisposableObserver;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class AllotRecordPresenter extends BasePresenter<AllotRecordView> {

    /*根据承运商id获取任务列表*/
    public void getDriverTaskList() {
        JSONObject _JSONObject = new JSONObject();
        try {
            _JSONObject.put("ownerCarrierId", LoginPreferences.getInstance().preferences.getInt("user_uid", -1));
            _JSONObject.put("uType", LoginPreferences.getInstance().preferences.getString("utype", ""));
            // Status 0 is the value that separates this list from the history list, which sends 1.
            _JSONObject.put("status", 0);
        } catch (JSONException e) {
            // On a JSONException the request is still sent, with only the keys put before the
            // failure.
            e.printStackTrace();
        }
        RequestBody _RequestBody = RequestBody.create(MediaType.parse("application/json"),_JSONObject.toString());
        ApiClient.Holder.INSTANCE.createService(ApiService.class).driverTaskFetchList(_RequestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object _Response) {
                        // The reply is assumed to be an AllotRecordEntity, and its taskResList is
                        // handed over unchanged.
                        getView().showTasks(Objects.requireNonNull((AllotRecordEntity) _Response).taskResList);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError(e);
                        // The message may be null; it is passed to the toast as it is.
                        getView().showError(e.getMessage());
                    }
                });
    }
}
