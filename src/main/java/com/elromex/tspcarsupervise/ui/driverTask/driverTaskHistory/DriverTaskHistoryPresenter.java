/*
 * Builds the JSON query for the driver's task list, posts it through the shared ApiClient service
 * and passes the outcome to DriverTaskHistoryView. driverId comes from the stored "user_uid" int,
 * or -1 if it is absent. uType comes from the stored "utype" string, or an empty string if it is
 * absent. status is fixed at 1, and cno is added only for a non-empty search. The Observable goes
 * through SchedulerTransformer and then ErrorResumeTransformer before it is subscribed. onNext
 * hands taskResList to showTasks, and onError logs the throwable and passes its message to
 * showError.
 */
package com.elromex.tspcarsupervise.ui.driverTask.driverTaskHistory;

import android.content.Context;

import com.elromex.tspcarsupervise.base.BasePresenter;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.StringUtils;

import com.elromex.tspcarsupervise.ui.allotDriver.allotRecord.AllotRecordEntity;

import io.reactivex.observers.DisposableObserver;

import java.util.Objects;

import logging.Logger2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverTaskHistoryPresenter extends BasePresenter<DriverTaskHistoryView> {




    /**
     * Called by the activity on start and on every search edit, with no throttling, so each call
     * opens its own request. Example: search "A12" sends
     * {"driverId":…,"uType":…,"status":1,"cno":"A12"}, while "" sends the same object without cno.
     */
    public void getDriverTaskList(String search) {
        JSONObject jsonParams = new JSONObject();
        try {
            LoginPreferences loginPreferences = LoginPreferences.getInstance();
            String spName = AppConstants.SP_NAME;
            jsonParams.put("driverId", loginPreferences.preferences.getInt("user_uid", -1));
            jsonParams.put("uType", LoginPreferences.getInstance().preferences.getString("utype", ""));
            jsonParams.put("status", 1);
            if (StringUtils.isNotEmpty(search)){
                jsonParams.put("cno", search);
            }
        } catch (JSONException e) {
            // If a put fails, the request is still sent with only the fields added before the
            // exception.
            e.printStackTrace();
        }
        // The whole parameter object becomes a JSON request body for driverTaskFetchList.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonParams.toString());
        Context context = ApiClient.context;
        ApiClient.Holder.INSTANCE.createService(ApiService.class)
                .driverTaskFetchList(body).compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<AllotRecordEntity>() {


                    @Override
                    public void onNext(AllotRecordEntity response) {
                        // A null response throws NullPointerException here instead of reaching the
                        // view. taskResList itself is passed on unchecked, and showTasks needs it
                        // non-null.
                        getView().showTasks(Objects.requireNonNull(response).taskResList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.log(e);
                        // The throwable's message goes to the view, whose showError closes the
                        // loading dialog and shows it as a toast.
                        getView().showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
