/*
 * Handles one vehicle location result. Usable coordinates start an address lookup that is
 * subscribed on an IO thread and observed on the main thread, and its result and error go to
 * consumers built around the adapter. Missing coordinates, stream errors and completion each
 * dismiss the adapter's dialog, and the first two also show a toast.
 */
package com.elromex.tspcarsupervise.adapter

import app.model2.LocationResponse
import com.elromex.tspcarsupervise.http.GeoClient
import com.elromex.tspcarsupervise.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import ui.adapter.DispatchConsumer
import ui.adapter.FunctionConsumer
import ui.adapter.TaskListAdapter2
import logging.Logger2

class GpsAddressObserver(val callback: TaskListAdapter2) : DisposableObserver<Any>() {
    override fun onNext(value: Any) {
        val carGPS = value as LocationResponse
        if (carGPS.isSuccess && carGPS.lon != "0" && carGPS.lat != "0") {
            val latitude = carGPS.lat.toDouble()
            val longitude = carGPS.lon.toDouble()
            // 根据经纬度查询地址
            GeoClient.getAddress(latitude, longitude).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            DispatchConsumer(`TaskListAdapter$getAddress$1`(callback, latitude, longitude), 0),
                            FunctionConsumer(`TaskListAdapter$getAddress$2`(callback)))
        } else {
            ToastUtils.showToast("未获取到车辆经纬度")
            TaskListAdapter2.dismissDialog(callback)
        }
    }

    override fun onError(exception: Throwable) {
        Logger2.logE(exception)
        ToastUtils.showSingleToast(exception.message)
        TaskListAdapter2.dismissDialog(callback)
    }

    override fun onComplete() {
        TaskListAdapter2.dismissDialog(callback)
    }
}
