/*
 * One class serves three stages, chosen by kind: the row's click handler, the observer of the GPS
 * lookup by chassis number (kind 0) and the observer of the reverse-geocode reply (kind 2).
 * onClick shows the adapter's loading dialog and subscribes a fresh kind-0 instance. That
 * instance's onNext starts the geocode with a fresh kind-2 instance that carries the coordinates,
 * and the kind-2 instance closes the dialog and shows the NavigationDialog. Every stage that ends
 * the chain, by failure or success, dismisses the dialog.
 */
package listener;

import android.view.View;

import com.elromex.tspcarsupervise.entity.Address;
import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiServiceNew;
import com.elromex.tspcarsupervise.http.GeoClient;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.view.dialog.NavigationDialog;

import app.model2.LocationResponse;
import dialog.LoadingDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import logging.Logger2;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ui.adapter.TaskListAdapter2;

/**
 * Navigation icon of a TaskListAdapter2 row (kind 1): reads the vehicle's GPS fix by chassis no. (observed
 * by a kind 0 instance), turns it into an address (observed by a kind 2 instance) and opens the
 * NavigationDialog.
 */
public class TaskNavigateListener extends DisposableObserver<Object> implements View.OnClickListener {
    public final TaskList task;
    public final TaskListAdapter2 adapter;
    public final int kind;
    /**
     * lat and lon are set only on kind-2 instances, by the kind-0 observer before it subscribes
     * them, and are read when the address arrives.
     */
    public double lat;
    public double lon;

    public TaskNavigateListener(TaskList task, TaskListAdapter2 adapter, int kind) {
        this.task = task;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The dialog is created lazily and kept on the adapter, so every row shares one instance.
        if (adapter.loadingDialog == null) {
            adapter.loadingDialog = new LoadingDialog(adapter.mContext);
        }
        adapter.loadingDialog.message = "正在获取位置";
        adapter.loadingDialog.show();
        JSONObject obj = new JSONObject();
        try {
            // A JSONException is only printed; the request is still sent, without VID.
            obj.put("VID", task.getCno());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        // A new kind-0 observer is subscribed on each click because a DisposableObserver may be
        // subscribed only once, so reusing this instance would break a second tap.
        ApiClient.Holder.INSTANCE.createService(ApiServiceNew.class).getGPSByChassisNo(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new TaskNavigateListener(task, adapter, 0));
    }

    @Override
    public void onNext(Object o) {
        if (kind == 2) {
            adapter.dismissDialog();
            try {
                // lat and lon come from this instance's own fields. Any failure here, including a
                // cast or body-read error, ends in the toast below, after the dialog has already
                // been dismissed.
                Address address = GeoClient.parseAddress(((Response) o).body().string(), lat, lon);
                new NavigationDialog(adapter.mContext, lat, lon, address.getAddress()).show();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showSingleToast("获取位置信息失败");
            }
            return;
        }
        // Any kind other than 2 treats the item as a LocationResponse.
        LocationResponse response = (LocationResponse) o;
        // The coordinates arrive as strings, and a text of exactly "0" means no fix. For example,
        // lat "30.35" with lon "112.24" passes, while lon "0" goes to the else branch.
        if (response.isSuccess() && !"0".equals(response.getLon()) && !"0".equals(response.getLat())) {
            TaskNavigateListener addressObserver = new TaskNavigateListener(task, adapter, 2);
            addressObserver.lat = Double.parseDouble(response.getLat());
            addressObserver.lon = Double.parseDouble(response.getLon());
            // The geocode request runs on the IO scheduler and is delivered on the main thread,
            // since the kind-2 onNext touches dialogs.
            GeoClient.searchPoint(addressObserver.lat, addressObserver.lon).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(addressObserver);
        } else {
            // No geocode stage follows this branch, so the dialog is closed here.
            ToastUtils.showToast("未获取到车辆经纬度");
            adapter.dismissDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger2.logE(e);
        // The geocode stage shows a fixed message, while the GPS stage shows the exception's own
        // message.
        ToastUtils.showSingleToast(kind == 2 ? "获取位置信息失败" : e.getMessage());
        adapter.dismissDialog();
    }

    /**
     * Nothing happens on completion; the dialog is handled in onNext and onError.
     */
    @Override
    public void onComplete() {
    }
}
