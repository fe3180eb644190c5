/*
 * Fetches vehicle risk records for the logged-in user and hands them to the view. getErrorVehicle
 * builds a JSON body from the stored user uid and an optional chassis number, posts it through
 * ApiService, and applies the shared scheduler and error-resume transformers. It then sends each
 * outcome to showVehicles or showError. It keeps no state of its own beyond the view reference
 * from BasePresenter.
 */
package com.elromex.tspcarsupervise.ui.classificationRegulation;

import com.elromex.tspcarsupervise.base.BasePresenter;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.StringUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class ClassificationRegulationPresenter extends BasePresenter<ClassificationRegulationView> {


    public ClassificationRegulationPresenter() {
    }

    public void getErrorVehicle(String cno) {
        JSONObject jsonObject = new JSONObject();
        try {
            // -1 is the fallback given to getInt when no uid is stored, and it is sent like any
            // other uid.
            jsonObject.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", -1));
            // An empty or null number leaves out the "cno" key, so the request carries only uid.
            // The activity uses this for the full list.
            if (StringUtils.isNotEmpty(cno)) {
                jsonObject.put("cno", cno);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is the JSON text itself; for example uid 12 and number ABC give
        // {"uid":12,"cno":"ABC"}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.Holder.INSTANCE.createService(ApiService.class)
                .getErrorVehicle(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<ClassificationRegulationEntity>() {
                    @Override
                    public void onNext(ClassificationRegulationEntity result) {
                        // A successful response always ends in showVehicles, with the records or
                        // an empty list. An unsuccessful one shows the server's errMsg.
                        if (result.isSuccess) {
                            if (StringUtils.isNotEmpty(result) &&
                                    StringUtils.isNotEmpty(result.list)) {
                                // Both outcomes give the view a list, so an empty server list
                                // clears the rows just as a missing one does.
                                if (result.list.size() > 0) {
                                    getView().showVehicles(result.list);
                                } else {
                                    getView().showVehicles(new ArrayList<>());
                                }
                            } else {
                                getView().showVehicles(new ArrayList<>());
                            }
                        } else {
                            getView().showError(result.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors that reach the observer are logged, and their message is passed
                        // to showError, which also clears the rows.
                        Logger2.error(throwable);
                        getView().showError(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }



}
