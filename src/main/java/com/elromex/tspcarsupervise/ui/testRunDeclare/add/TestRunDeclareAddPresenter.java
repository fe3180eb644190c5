/*
 * Submits a vehicle move declaration and reports the outcome to the view. addDeclare builds a JSON
 * body from the dealer code, the form values and an environment tag, then posts it through the new
 * API service. It walks the nested reply in three steps: response code, outer status, then inner
 * data status. Every branch of onNext and onError ends in one view callback, which is what
 * dismisses the activity's progress dialog.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.add;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiServiceNew;
import com.elromex.tspcarsupervise.http.BaseResponse;
import com.elromex.tspcarsupervise.utils.AppConstants;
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

public class TestRunDeclareAddPresenter extends BasePresenter<TestRunDeclareAddView> {
    /**
     * Read from the login preferences when the presenter is constructed, before the activity
     * shortens it in initData; later changes to the preference are not picked up.
     */
    public String dlrCode = LoginPreferences.getInstance().preferences.getString("uname", "");

    public void addDeclare( String chaNo, String moveType,String contactName,String contactTel) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dlrCode", dlrCode);
            jsonObject.put("chaNo", chaNo);
            jsonObject.put("moveType", moveType);
            jsonObject.put("contactName", contactName);
            jsonObject.put("contactTel", contactTel);
            // The environment tag follows AppConstants.isProd, so the same form posts "prod" or
            // "test".
            jsonObject.put("env", AppConstants.isProd ? "prod" : "test");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final ApiServiceNew apiServiceNew = ApiClient.Holder.INSTANCE.createService(ApiServiceNew.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        apiServiceNew.uploadVehMove(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver() {
                    @Override
                    public void onNext(Object object) {
                        BaseResponse response = (BaseResponse) object;
                        // Only code 200 goes on to inspect data; any other code shows the
                        // response's own message.
                        if (response.getCode() == 200) {
                            if (StringUtils.isNotEmpty(response.data)) {
                                // data is cast to DeclareAddResponse, so the service must deliver
                                // that type inside BaseResponse.
                                DeclareAddResponse result = (DeclareAddResponse) response.data;
                                // Success needs both the outer status "0" and the inner status
                                // "0". For example, outer "0" with inner "1" reports the inner
                                // message, while outer "1" reports msg without looking at the
                                // inner data.
                                if (StringUtils.isNotEmpty(result.status) && result.status.equals("0")) {
                                    if (StringUtils.isNotEmpty(result.data)) {
                                        if (StringUtils.isNotEmpty(result.data.status) && result.data.status.equals("0")) {
                                            getView().onAddSuccess();
                                        } else {
                                            getView().onAddFailure(result.data.message);
                                        }
                                    } else {
                                        getView().onAddFailure("数据处理信息为空");
                                    }
                                } else {
                                    getView().onAddFailure(result.msg);
                                }
                            } else {
                                getView().onAddFailure("执行信息为空");
                            }

                        } else {
                            getView().onAddFailure(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The throwable's message, which may be null, is passed on as the failure
                        // text.
                        getView().onAddFailure(e.getMessage());
                        Logger2.logger.log("移动申报添加失败：" + e.getMessage(), new Object[0]);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
