/*
 * Builds the task-list query from the stored login data and reports either the server's task list
 * or the failure message to DriverTaskView.
 */
package com.elromex.tspcarsupervise.ui.driverTask.driverTask;

import android.content.Context;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import com.elromex.tspcarsupervise.ui.allotDriver.allotRecord.AllotRecordEntity;

import io.reactivex.observers.DisposableObserver;

import java.util.Objects;

import com.elromex.tspcarsupervise.base.BasePresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

/**
 * Description: 任务列表Presenter
 */
public class DriverTaskPresenter extends BasePresenter<DriverTaskView> {

    /**
     * Requests the current driver's tasks and hands the view the tasks or the error
     * message.
     */
    public void getDriverTaskList() {
        // The body carries the stored uid as driverId (-1 if none is stored), the stored "utype"
        // value as uType, and a fixed status of 0. For example, uid 25 gives driverId 25 and
        // status 0.
        JSONObject jsonObject = new JSONObject();
        try {
            LoginPreferences loginPreferences = LoginPreferences.getInstance();
            String prefsName = AppConstants.PREFS_NAME;
            jsonObject.put("driverId", loginPreferences.preferences.getInt("user_uid", -1));
            jsonObject.put("uType", LoginPreferences.getInstance().preferences.getString("utype", ""));
            // The detail screen shows status 1 as finished and any other value as unfinished; this
            // query always asks with 0.
            jsonObject.put("status", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());

        Context context = ApiClient.context;
        ApiClient.Holder.INSTANCE
                .createService(ApiService.class)
                .driverTaskFetchList(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<AllotRecordEntity>() {
                    @Override
                    public void onNext(AllotRecordEntity value) {
                        // Only taskResList from the reply is passed on, replacing whatever the
                        // view currently shows.
                        getView().showTasks(Objects.requireNonNull(value).taskResList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e);
                        // Failures are logged and reach the view as text through onTaskListResult.
                        getView().onTaskListResult(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
