/*
 * Asks the server for the logged-in carrier's driver tasks with status 1, optionally narrowed to
 * one search number, and hands the reply to AllotHistoryView. The JSON body is built from
 * LoginPreferences values: "user_uid" as ownerCarrierId and "utype" as uType. It is posted through
 * ApiService.driverTaskFetchList. The single reply is cast to AllotRecordEntity, and its
 * taskResList goes to showTasks. Any error is logged and its message goes to showError.
 */
package com.elromex.tspcarsupervise.ui.allotDriver.allotHistory;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.StringUtils;

import com.elromex.tspcarsupervise.ui.allotDriver.allotRecord.AllotRecordEntity;

import com.elromex.tspcarsupervise.base.BasePresenter;

import io.reactivex.observers.DisposableObserver;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class AllotHistoryPresenter extends BasePresenter<AllotHistoryView> {

    /*根据承运商id获取任务列表*/
    public void getDriverTaskList( String cno) {
        JSONObject _JSONObject = new JSONObject();
        try {
            // When no uid is stored, -1 is sent and the request still goes out.
            _JSONObject.put("ownerCarrierId", LoginPreferences.getInstance().preferences.getInt("user_uid", -1));
            _JSONObject.put("uType", LoginPreferences.getInstance().preferences.getString("utype", ""));
            _JSONObject.put("status",  1);
            // The caller trims the text, so an empty search leaves cno out entirely and returns
            // the unfiltered list instead of sending an empty cno.
            if (StringUtils.isNotEmpty(cno)){
                _JSONObject.put("cno",cno);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody _RequestBody = RequestBody.create(MediaType.parse("application/json"),_JSONObject.toString());
        ApiClient.Holder.INSTANCE.createService(ApiService.class).driverTaskFetchList(_RequestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object _Response) {
                        // The reply is assumed to be an AllotRecordEntity; any other type fails
                        // the cast. A null taskResList is passed on as it is.
                        getView().showTasks(Objects.requireNonNull((AllotRecordEntity) _Response).taskResList);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError(e);
                        // e.getMessage() may be null, and that null is what the toast receives.
                        getView().showError(e.getMessage());
                    }
                });
    }
}
