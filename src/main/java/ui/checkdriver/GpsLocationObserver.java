/*
 * Handles the GPS response for one vehicle. With valid coordinates it starts an address lookup off
 * the main thread and delivers the result to ResponseConsumer on the main thread. Otherwise it
 * shows a toast. Errors and completion dismiss the adapter's loading dialog.
 */
package ui.checkdriver;

import com.elromex.tspcarsupervise.http.GeoClient;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import logging.Logger2;
import app.model2.LocationResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import ui.adapter.DispatchConsumer;

public class GpsLocationObserver extends DisposableObserver {
  public final TaskListAdapter adapter;

  public GpsLocationObserver(TaskListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onNext(Object o) {
    LocationResponse response = (LocationResponse) o;
    // Only the exact string "0" is rejected; a value such as "0.0" passes, and a non-numeric value
    // makes the parsing below throw.
    if (response.isSuccess() && !response.getLon().equals("0") && !response.getLat().equals("0")) {
      TaskListAdapter  adapter = this.adapter;
      double lat = Double.parseDouble(response.getLat());
      double lon = Double.parseDouble(response.getLon());
      Objects.requireNonNull(adapter);
      // Lookup failures go to DispatchConsumer, and results go to ResponseConsumer in kind 0,
      // which dismisses the dialog and shows the address.
      GeoClient.searchPoint(lat, lon).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResponseConsumer(adapter, lat, lon, 0),
          new DispatchConsumer(adapter, 1));
    } else {
      ToastUtils.showToast("未获取到车辆经纬度");
    }
  }

  @Override
  public void onError(Throwable e) {
    // Logs the error, shows its message, and closes the loading dialog opened by the click.
    Logger2.log(e);
    ToastUtils.showSingleToast(e.getMessage());
    adapter.dismissDialog();
  }

  @Override
  public void onComplete() {
    // The dialog is closed when the location request completes, which can be before the address
    // lookup started in onNext finishes.
    adapter.dismissDialog();
  }
}
