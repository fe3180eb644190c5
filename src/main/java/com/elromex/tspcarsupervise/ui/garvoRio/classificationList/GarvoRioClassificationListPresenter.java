/*
 * Loads three kinds of summary statistics (by area, by dealer and by task) and turns each into a
 * list of CarDataRecord for a ClassificationView. Every method posts the stored user id and user
 * type as JSON to its own ApiService endpoint and handles the reply the same way. A successful,
 * non-empty list is filtered and converted, then shown with showList. An empty or fully filtered
 * result, or a failure carrying an error message, becomes a showMessage call, and errors in the
 * stream are logged and their message shown.
 */
package com.elromex.tspcarsupervise.ui.garvoRio.classificationList;

import app.garvorio.ClassificationView;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.model.CarDataRecord;

import app.model2.AccreditItemListResponse;
import app.model2.AddressListResponse;
import app.model2.AddressRecord;
import app.model2.CountListResponse;
import app.model2.DealerInfo;
import app.model2.SendRecord;

import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.StringUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class GarvoRioClassificationListPresenter extends BasePresenter<ClassificationView> {
    public void getAreaList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // uid falls back to 0 and utype to an empty string when nothing is stored. A
            // JSONException is only printed, and the body is sent with the fields added so far.
            jsonObject.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
            jsonObject.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiClient.Holder.INSTANCE.createService(ApiService.class).carAreaStatistics(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<AddressListResponse>() {
                    @Override
                    public void onNext(AddressListResponse response) {
                        if (response.isSuccess()) {
                            // A successful reply is tested in this order: a non-empty list, then a
                            // server error message, then the default 暂无任务 (no tasks) text. Each
                            // branch makes exactly one view call.
                            if (StringUtils.isNotEmpty(response.getList()) && response.getList().size() > 0) {
                                List<CarDataRecord> list = new ArrayList<>();
                                for (AddressRecord bean : response.getList()) {
                                    // Only areas with a positive getYiChang count are kept. For
                                    // example, records with counts 2 and 0 yield a single row,
                                    // built from the first one's address, getDingZhi and
                                    // getYiChang.
                                    if (bean.getYiChang() > 0) {
                                        list.add(new CarDataRecord(bean.getAddr(), bean.getDingZhi(), bean.getYiChang()));
                                    }
                                }
                                // If every area was filtered out, the view gets the no-tasks
                                // message instead of an empty list.
                                if (list.size() > 0) {
                                    getView().showList(list);
                                } else {
                                    getView().showMessage("暂无任务");
                                }
                            } else if (StringUtils.isNotEmpty(response.getErrMsg())) {
                                getView().showMessage(response.getErrMsg());
                            } else {
                                getView().showMessage("暂无任务");
                            }
                        } else if (StringUtils.isNotEmpty(response.getErrMsg())) {
                            // When isSuccess is false and getErrMsg is empty, no view method is
                            // called, so nothing closes a loading dialog the view may be showing.
                            getView().showMessage(response.getErrMsg());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception message goes to showMessage rather than showList, which in
                        // the activity leaves the current rows in place.
                        Logger2.log(e);
                        getView().showMessage(e.getMessage());
                    }
                });
    }

    public void getDealerList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same body as getAreaList; only the endpoint and the response type differ.
            jsonObject.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
            jsonObject.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiClient.Holder.INSTANCE.createService(ApiService.class).carDealerStatistics(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<AccreditItemListResponse>() {
                    @Override
                    public void onNext(AccreditItemListResponse response) {
                        if (response.isSuccess()) {
                            if (StringUtils.isNotEmpty(response.getList()) && response.getList().size() > 0) {
                                List<CarDataRecord> list = new ArrayList<>();
                                for (DealerInfo all : response.getList()) {
                                    // A dealer row needs both a positive getYiChang count and a
                                    // non-empty name. A dealer with count 3 but an empty name is
                                    // dropped.
                                    if (all.getYiChang() > 0 && StringUtils.isNotEmpty(all.getDealerName())) {
                                        // Dealer rows use the four-argument CarDataRecord
                                        // constructor, which carries getDealerId as an extra first
                                        // value.
                                        list.add(new CarDataRecord(all.getDealerId(), all.getDealerName(), all.getDingZhi(), all.getYiChang()));
                                    }
                                }

                                if (list.size() > 0) {
                                    getView().showList(list);
                                } else {
                                    getView().showMessage("暂无任务");
                                }
                            } else if (StringUtils.isNotEmpty(response.getErrMsg())) {
                                getView().showMessage(response.getErrMsg());
                            } else {
                                getView().showMessage("暂无任务");
                            }
                        } else if (StringUtils.isNotEmpty(response.getErrMsg())) {
                            // As in getAreaList, a failed reply without an error message reaches
                            // no view method.
                            getView().showMessage(response.getErrMsg());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.log(e);
                        getView().showMessage(e.getMessage());
                    }
                });
    }

    public void getTaskList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
            jsonObject.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
            // tType 1 is the only field that sets this body apart from the other two requests.
            jsonObject.put("tType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiClient.Holder.INSTANCE.createService(ApiService.class).carTaskStatistics(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<CountListResponse>() {
                    @Override
                    public void onNext(CountListResponse response) {
                        if (response.isSuccess()) {
                            if (StringUtils.isNotEmpty(response.getList()) && response.getList().size() > 0) {
                                List<CarDataRecord> list = new ArrayList<>();
                                // Task records are not filtered. Each one becomes a row built from
                                // getTaskId, getCount and getSendTime, so every returned task is
                                // shown.
                                for (SendRecord all : response.getList()) {
                                    list.add(new CarDataRecord(all.getTaskId(), all.getCount(), all.getSendTime()));
                                }

                                if (list.size() > 0) {
                                    getView().showList(list);
                                } else {
                                    getView().showMessage("暂无任务");
                                }
                            } else if (StringUtils.isNotEmpty(response.getErrMsg())) {
                                getView().showMessage(response.getErrMsg());
                            } else {
                                getView().showMessage("暂无任务");
                            }
                        } else if (StringUtils.isNotEmpty(response.getErrMsg())) {
                            // A failed reply with no error message again produces no view call.
                            getView().showMessage(response.getErrMsg());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged first, and then the exception message, which can be
                        // null, is shown.
                        Logger2.log(e);
                        getView().showMessage(e.getMessage());
                    }
                });
    }
}
