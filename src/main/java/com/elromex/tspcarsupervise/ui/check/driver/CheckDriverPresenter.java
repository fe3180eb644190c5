/*
 * Fetches the driver's task list and routes the result to the TaskView. The request body is a JSON
 * object with the stored uid and utype. A successful reply with a non-empty list goes to
 * showTasks; an empty list or an unsuccessful reply goes to showMessage. A stream error is logged
 * and its message shown.
 */
package com.elromex.tspcarsupervise.ui.check.driver;

import com.elromex.tspcarsupervise.base.BasePresenter;

import ui.checkdriver.TaskView;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.StringUtils;

import io.reactivex.observers.DisposableObserver;

import logging.Logger2;

import app.model2.CheckListResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckDriverPresenter extends BasePresenter<TaskView> {

    public CheckDriverPresenter() {

    }

    public void getDriverTask() {
        JSONObject obj = new JSONObject();
        try {
            // If nothing is stored, uid is sent as 0 and utype as an empty string.
            obj.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
            obj.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        ApiClient.Holder.INSTANCE.createService(ApiService.class).getDriverTask(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<CheckListResponse>() {
                    @Override
                    public void onNext(CheckListResponse response) {
                        if (StringUtils.isValid(response) && response.isSuccess()) {
                            // A null or empty list is shown as the "暂无任务" message rather than an
                            // empty task list.
                            if (StringUtils.isValid(response.getList()) && response.getList().size() > 0){
                                getView().showTasks(response.getList());
                            }
                            else {
                                getView().showMessage("暂无任务");
                            }
                        } else {
                            getView().showMessage(response.getErrMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger2.logError(t);
                        // getMessage() may be null, and that value is passed to showMessage
                        // unchanged.
                        getView().showMessage(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
