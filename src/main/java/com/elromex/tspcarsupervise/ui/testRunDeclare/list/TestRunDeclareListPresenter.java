/*
 * Fetches one page of test-run move records for the logged-in dealer and turns the reply into a
 * list for the view. getVehMoveList builds a JSON body from dlrCode, the filter, an environment
 * flag and the public pageNo and pageSize, which the activity changes between calls. A reply
 * passes three checks in order: transport code 200, then inner Status 0, then the shape of
 * Data.Record. Each branch ends in a call to onRecordsLoaded or onLoadFailed.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.list;

import com.elromex.tspcarsupervise.base.BasePresenter;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiServiceNew;
import com.elromex.tspcarsupervise.http.BaseResponse;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.GsonUtils;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

/**
 * 试车移动记录列表
 */
public class TestRunDeclareListPresenter extends BasePresenter<TestRunDeclareListView> {
    /**
     * 1-based page number sent with each request. The activity resets, increments and rolls it
     * back, so its value at call time decides which page is fetched.
     */
    public int pageNo = 1;
    public int pageSize = 10;
    /**
     * Read from the "uname" login preference, or empty when none is stored. The activity may
     * shorten it to 7 characters before the first request.
     */
    String dlrCode;

    public TestRunDeclareListPresenter() {
        dlrCode = LoginPreferences.getInstance().preferences.getString("uname", "");
    }

    public void getVehMoveList(String cno) {
        JSONObject json = new JSONObject();
        try {
            json.put("dlrCode", dlrCode);
            json.put("cno", cno);
            // Sent as "prod" when AppConstants.ENABLED is true and "test" otherwise.
            json.put("env", AppConstants.ENABLED ? "prod" : "test");
            json.put("pageNo", pageNo);
            json.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        ApiClient.Holder.INSTANCE
                .createService(ApiServiceNew.class)
                .getVehMove(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        BaseResponse t = (BaseResponse) o;
                        // A non-200 code is reported with the response's own message, and the body
                        // is not inspected.
                        if (t.getCode() != 200) {
                            getView().onLoadFailed(t.getMsg());
                        } else {
                            JsonObject entity = (JsonObject) t.getData();
                            if (StringUtils.isEmpty(entity)) {
                                getView().onLoadFailed("返回数据为空");
                            } else {
                                try {
                                    // Status and Msg are read from the inner object. A missing
                                    // field or a wrong type throws here and is handled by the
                                    // catch below.
                                    int status = entity.get("Status").getAsInt();
                                    if (status == 0) {
                                        JsonObject data = entity.getAsJsonObject("Data");
                                        JsonElement jsonElement = null;
                                        if (StringUtils.isNotEmpty(data)) {
                                            jsonElement = data.get("Record");
                                        }

                                        // Record可以为数组或单个实体，先判断其结构再解析
                                        if (StringUtils.isNotEmpty(jsonElement) && !jsonElement.isJsonNull()) {
                                            // Record为数组
                                            if (jsonElement.isJsonArray()) {
                                                // The whole entity is parsed into
                                                // TestRunDeclareListResponse, whose Data.Record is a
                                                // list. A null or empty list yields an empty page
                                                // rather than a failure.
                                                TestRunDeclareListResponse listResponse = GsonUtils.fromJson(entity.toString(), TestRunDeclareListResponse.class);
                                                if (StringUtils.isNotEmpty(listResponse.data.record)) {
                                                    getView().onRecordsLoaded(listResponse.data.record);
                                                } else {
                                                    getView().onRecordsLoaded(new ArrayList<>());
                                                }
                                            }
                                            // Record为单实体
                                            else if (jsonElement.isJsonObject()) {
                                                // A single object is wrapped in a one-element list
                                                // so the view handles both shapes alike. An object
                                                // with no fields, such as {}, counts as no record.
                                                if (!jsonElement.getAsJsonObject().entrySet().isEmpty()) {
                                                    TestRunDeclareSingleResponse singleResponse = GsonUtils.fromJson(entity.toString(), TestRunDeclareSingleResponse.class);
                                                    List<TestRunDeclareListBean> list = new ArrayList<>();
                                                    list.add(singleResponse.data.record);
                                                    getView().onRecordsLoaded(list);
                                                } else {
                                                    getView().onRecordsLoaded(new ArrayList<>());
                                                }
                                            } else {
                                                // A Record that is neither array nor object, such as
                                                // a string or number, is treated as an empty page.
                                                getView().onRecordsLoaded(new ArrayList<>());
                                            }
                                        } else {
                                            // A Record that is JSON null, or one never read
                                            // because Data was judged empty, also gives an empty
                                            // page, so the activity steps pageNo back.
                                            getView().onRecordsLoaded(new ArrayList<>());
                                        }
                                    } else {
                                        getView().onLoadFailed(entity.get("Msg").getAsString());
                                    }
                                } catch (Exception e) {
                                    // Parse failures are logged and passed to the view with the
                                    // exception's message, which may be null.
                                    Logger2.logException(e);
                                    getView().onLoadFailed(e.getMessage());
                                    Logger2.INSTANCE.logError("获取移动申报列表失败：" + e.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getView().onLoadFailed(e.getMessage());
                        Logger2.INSTANCE.logError("获取移动申报列表失败：" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
