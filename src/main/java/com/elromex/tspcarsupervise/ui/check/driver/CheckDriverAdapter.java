/*
 * Lists a driver's check tasks and, when a row's navigation icon is tapped, looks up the vehicle's
 * position and opens a navigation dialog for it. The lookup is a chain of requests. The newer GPS
 * endpoint is tried first. The older endpoint is the fallback when the newer one errors or returns
 * a zero coordinate. A reverse-geocoding request then turns the position into an XML reply that
 * supplies the shown address. One shared progress dialog covers the whole chain and is closed by
 * the step that ends it.
 */
package com.elromex.tspcarsupervise.ui.check.driver;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.dialog.MyProgressDialog;
import com.elromex.tspcarsupervise.entity.Address;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.http.GeoClient;
import com.elromex.tspcarsupervise.http.RetrofitClient;
import com.elromex.tspcarsupervise.model.CarGPS;
import com.elromex.tspcarsupervise.model.TaskListDetailInfo;
import com.elromex.tspcarsupervise.utils.RxToast;
import com.elromex.tspcarsupervise.utils.RxUtils;
import com.elromex.tspcarsupervise.view.dialog.NavigationDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class CheckDriverAdapter extends BaseQuickAdapter<TaskListDetailInfo, BaseViewHolder> {

    /**
     * Created lazily by showDialog and reused for every lookup, so the adapter holds at most one
     * progress dialog.
     */
    protected MyProgressDialog myDialog;

    public CheckDriverAdapter(List<TaskListDetailInfo> data) {
        super(R.layout.item_check_driver, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListDetailInfo taskList) {
        helper.setText(R.id.tv_task_id, "任务单号:" + taskList.getTaskId())
                .setText(R.id.tv_chassisNo, "底盘号:" + taskList.getCno())
                .setText(R.id.tv_task_time, "任务时间:" + taskList.getTime());
        TextView tvState = helper.getView(R.id.tv_task_state);
        // Only states 1 and 6 show a label. Every other state must set the view back to GONE,
        // because a recycled row may still show the label of an earlier item.
        if (taskList.getState() == 1) {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("审批未通过");
        } else if (taskList.getState() == 6) {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("任务已过期");
        } else {
            tvState.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so a recycled row navigates for its current
        // task's chassis number.
        helper.getView(R.id.iv_daohang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGPSByChassisNo(taskList.getCno());
            }
        });
    }


    // 新接口获取车辆经纬度
    private void getGPSByChassisNo(final String vid) {
        // The dialog opened here stays up through the fallback and geocoding steps, and only those
        // later steps dismiss it.
        showDialog("正在获取位置");
        // The request body is a JSON object with a single VID key holding the chassis number, for
        // example {"VID":"ABC123"}.
        JSONObject object = new JSONObject();
        try {
            object.put("VID", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        final Observable<CarGPS> observable = RetrofitClient
                .getInstance().create(ApiService.class).getGPSByChassisNo(body);
        observable.compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new DisposableObserver<CarGPS>() {
                    @Override
                    public void onNext(CarGPS carGPS) {
                        // A coordinate of exactly "0" in either field counts as no fix, so the old
                        // endpoint is tried instead of geocoding a zero position.
                        if (carGPS.isSuccess() && !carGPS.getLon().equals("0") && !carGPS.getLat().equals("0")) {
                            makeRequestAddress(Double.parseDouble(carGPS.getLat()), Double.parseDouble(carGPS.getLon()));
                        } else {
                            getGPSByChassisNoOld(vid);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        getGPSByChassisNoOld(vid);
                    }

                    // Left empty so the dialog is not closed before the fallback or geocoding call
                    // finishes.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 老接口获取车辆经纬度
    private void getGPSByChassisNoOld(final String vid) {
        JSONObject object = new JSONObject();
        try {
            object.put("VID", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        final Observable<CarGPS> observable = RetrofitClient
                .getInstance().create(ApiService.class).getGPSByChassisNoOld(body);
        observable.compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new DisposableObserver<CarGPS>() {
                    @Override
                    public void onNext(CarGPS carGPS) {
                        if (carGPS.isSuccess() && !carGPS.getLon().equals("0") && !carGPS.getLat().equals("0")) {
                            makeRequestAddress(Double.parseDouble(carGPS.getLat()), Double.parseDouble(carGPS.getLon()));
                        } else {
                            // No dismiss here, because onComplete closes the dialog after this
                            // emission.
                            RxToast.normal("未获取到车辆经纬度");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        // An error ends the stream without onComplete, so the dialog has to be
                        // closed here.
                        dismissDialog();
                        RxToast.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    /**
     * 根据经纬度获取地址并弹出导航对话框
     *
     * @param lat 纬度
     * @param lon 经度
     */
    private void makeRequestAddress(final double lat, final double lon) {
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // dialog and toasts can be touched.
        GeoClient.makeRequestAddress(lat, lon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    try {
                        // The reply body is parsed as XML together with the known lat and lon. A
                        // failure in reading, parsing or building the dialog lands in the catch
                        // and shows the same toast as a network error.
                        Address address = GeoClient.parseXMLWithPull(response.body().string(), lat, lon);
                        NavigationDialog navigationDialog = new NavigationDialog(mContext, lat, lon, address.getAddress());
                        navigationDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        RxToast.showToast("获取位置信息失败");
                    }
                }, error -> {
                    dismissDialog();
                    RxToast.showToast("获取位置信息失败");
                });
    }


    /**
     * Reuses the existing dialog and only updates its message, so repeated taps do not stack
     * dialogs.
     */
    protected void showDialog(String message) {
        if (myDialog == null) {
            myDialog = new MyProgressDialog(mContext);
        }
        myDialog.setMsg(message);
        myDialog.show();
    }


    /**
     * The isShowing check lets several steps of the chain each call this; any call after the first
     * does nothing.
     */
    protected void dismissDialog() {
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
        }
    }
}
