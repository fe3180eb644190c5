/*
 * Fetches the stores for the logged-in user and routes the result to the view. The stored "uname"
 * preference becomes DistributorCode in a JSON body, which the old API service posts. The reply
 * passes through the scheduler and error-resume transformers to a subscriber that calls one of
 * showList or showMessage for each outcome.
 */
package com.elromex.tspcarsupervise.ui.storeReporting.list;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiServiceOld;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.StringUtils;

import io.reactivex.observers.DisposableObserver;

import com.elromex.tspcarsupervise.base.BasePresenter;

import logging.Logger2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreReportingListPresenter extends BasePresenter<StoreReportingListView> {

    public void getSaleroomByDealer() {

        JSONObject jsonObject = new JSONObject();
        try {
            // An absent preference yields an empty code rather than null, so the request is still
            // sent.
            jsonObject.put("DistributorCode", LoginPreferences.getInstance().preferences.getString("uname", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final ApiServiceOld apiServiceOld = ApiClient.Holder.INSTANCE.createService(ApiServiceOld.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // Every path through this subscriber ends in showMessage or showList, which the view relies
        // on to stop its refresh indicators.
        apiServiceOld.saleroomByDealer(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver() {
                    @Override
                    public void onNext(Object object) {
                        StoreReportingBean response = (StoreReportingBean) object;
                        if (response.isSuccess) {
                            // A successful reply with a null or empty list is shown as a message,
                            // which also clears any rows still on screen.
                            if(StringUtils.isNotEmpty(response.data)){
                                getView().showList(response.data);
                            }else {
                                getView().showMessage("未查询到数据");
                            }
                        } else {
                            // Failures reported by the server show errMsg as the toast text.
                            getView().showMessage(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The user sees the throwable's toString, class name included.
                        Logger2.logError(e);
                        getView().showMessage(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
