/*
 * Sends one chassis number, together with the stored user uid (0 if absent), to uploadOrgCheck and
 * reports the answer to HeadquartersCheckView. The HeadquartersInventory response carries both the
 * record and a status. When isSuccess is true it goes to showSearchInfo, and otherwise its errMsg
 * goes to showError. Transport errors are logged and their message is also sent to showError. The
 * non-null success, refusal and error paths all end in a view call, and in the activity each of
 * those closes the loading dialog.
 */
package com.elromex.tspcarsupervise.ui.headquartersCheck.presenter;

import android.content.Context;

import com.elromex.tspcarsupervise.base.BasePresenter;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import com.elromex.tspcarsupervise.ui.headquartersCheck.view.HeadquartersCheckView;

import io.reactivex.observers.DisposableObserver;

import java.util.Objects;

import logging.Logger2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.elromex.tspcarsupervise.ui.headquartersCheck.model.HeadquartersInventory;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadquartersCheckPresenter extends BasePresenter<HeadquartersCheckView> {

    /**
     * bottom is the chassis number, sent unchanged as cno. Emptiness is checked by the activity,
     * not here. Example: uid 5 and bottom "ABC" give {"uid":5,"cno":"ABC"}.
     */
    public void getSearchInfo(String bottom) {
        JSONObject jsonParams = new JSONObject();
        try {
            LoginPreferences loginPreferences = LoginPreferences.getInstance();
            String spName = AppConstants.SP_NAME;
            jsonParams.put("uid", loginPreferences.preferences.getInt("user_uid", 0));
            jsonParams.put("cno", bottom);
        } catch (JSONException e) {
            // If a put fails, the body is sent with only the fields added so far.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonParams.toString());
        Context context = ApiClient.context;
        ApiClient.Holder.INSTANCE.createService(ApiService.class)
                .uploadOrgCheck(body).compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<HeadquartersInventory>() {


                    @Override
                    public void onNext(HeadquartersInventory response) {
                        // A null response throws NullPointerException here and never reaches the
                        // view, so the loading dialog stays open.
                        Objects.requireNonNull(response);
                        // The checked vehicle goes to the list; a refusal shows the server's message.
                        if (response.isSuccess) {
                            getView().showSearchInfo(response);
                        } else {
                            getView().showError(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.log(e);
                        // The throwable's message becomes the toast text in the activity's
                        // showError.
                        getView().showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
