/*
 * Runs a batch inspection of vehicles over Bluetooth, one vehicle at a time, keeping all progress
 * in companion-object fields that the nested callback classes and BleConnectCallback read and
 * change. startBatch wraps each TaskList in a CheckVehicle, makes the first one current and asks
 * for one location fix, which onLocationChanged hands to reverseGeocode. moveToNext advances the
 * current item and calls fetchTid, whose observer sets the Bluetooth name and requests GPS and car
 * state. connectCurrent scans, BleResultCallback stores the result, and uploadBluetoothInfo posts
 * it. Each error callback saves the item to the database, reports FAIL and calls moveToNext, so
 * the batch goes on until the list runs out.
 */
package com.elromex.tspcarsupervise.utils.ble

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.ble.AddressResponseConsumer
import app.ble.BatchCheckCallback
import app.ble.CarGpsObserver
import app.ble.CheckVehicle
import app.ble.NotificationAction
import app.ble.WakeUpObserver
import app.ble.WakeUpSuccessObserver
import app.ble.WakeUpWithBodyObserver
import app.listener.GeocodeErrorConsumer
import app.model.CarInspectionRecord
import app.model2.UploadTaskResponse
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.elromex.tspcarsupervise.db.Database
import com.elromex.tspcarsupervise.entity.Address
import com.elromex.tspcarsupervise.entity.TaskList
import com.elromex.tspcarsupervise.http.ApiClient
import com.elromex.tspcarsupervise.http.ApiServiceNew
import com.elromex.tspcarsupervise.http.ApiServiceOld
import com.elromex.tspcarsupervise.http.BaseObserver
import com.elromex.tspcarsupervise.http.GeoClient
import com.elromex.tspcarsupervise.http.ResponseThrowable
import com.elromex.tspcarsupervise.utils.AppGlobals
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer
import com.elromex.tspcarsupervise.utils.GsonUtils
import com.elromex.tspcarsupervise.utils.LoginPreferences
import com.elromex.tspcarsupervise.utils.SchedulerTransformer
import com.elromex.tspcarsupervise.utils.ToastUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import logging.Logger2

/**
 * The companion keeps an Activity and a location client in static fields, so lint's static-leak
 * warning is suppressed; reset sets activity back to null.
 */
@SuppressLint("StaticFieldLeak")
class BleBatchChecker : AMapLocationListener {

    companion object {

        /**
         * INSTANCE must stay above the init block: companion initializers run in source order, so
         * it is already built when init registers it as the location listener.
         */
        @JvmField
        val INSTANCE = BleBatchChecker()
        /**
         * Vehicles of the current batch, in order; moveToNext finds the next one by the current
         * item's position in this list.
         */
        val items = mutableListOf<CheckVehicle>()
        val locationClient: AMapLocationClient

        /**
         * Uses the cached Application if there is one; otherwise it checks again under a lock and
         * reads it through ActivityThread by reflection, caching it in AppGlobals. If both fail,
         * the IllegalStateException aborts companion initialization, so BleBatchChecker cannot be
         * used.
         */
        init {
            // 取得Application上下文，未缓存时通过反射获取
            var context: Context? = AppGlobals.application
            if (context == null) {
                synchronized(AppGlobals) {
                    context = AppGlobals.application
                    if (context == null) {
                        val application = try {
                            val activityThread = Class.forName("android.app.ActivityThread")
                            val current = activityThread.getMethod("currentActivityThread").invoke(null)
                            activityThread.getMethod("getApplication").invoke(current) as Application?
                        } catch (e: Throwable) {
                            throw IllegalStateException("AppGlobals: cannot get Application via reflection", e)
                        }
                        if (application == null) {
                            throw IllegalStateException("AppGlobals: Application is null")
                        }
                        AppGlobals.application = application
                        context = application
                    }
                }
            }
            locationClient = AMapLocationClient(context)
            val option = AMapLocationClientOption()
            locationClient.setLocationListener(INSTANCE)
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            // One-shot mode: each startLocation call gives a single onLocationChanged callback,
            // not a stream.
            option.setOnceLocation(true)
            locationClient.setLocationOption(option)
        }

        /**
         * Created lazily by the first startBatch and then reused for later batches.
         */
        var bleManager: BleManager? = null
        /**
         * May be null, and then every checkState change and notification made inside
         * stateListener?.run/let is skipped.
         */
        var stateListener: BatchCheckCallback? = null
        var activity: Activity? = null
        /**
         * The vehicle being processed; the callbacks dereference it with !!, so it must be set
         * before any of them runs.
         */
        var currentItem: CheckVehicle? = null
        /**
         * Cleared at batch start; uploadBluetoothInfo sends nothing until it is non-null again.
         */
        var address: Address? = null
        @JvmField
        var running: Boolean = false


    }

    /** 定位回调，成功后逆地理编码 */
    override fun onLocationChanged(last: AMapLocation?) {

        // A null location is ignored. Error code 0 is AMap's success code, and only then are the
        // coordinates geocoded, always with stageMode false.
        last?.let {
            if (last.errorCode == 0) {
                reverseGeocode(last.latitude, last.longitude, false)
            } else {
                Logger2.logger.error("location Error, ErrCode:"
                        + last.errorCode + ", errInfo:"
                        + last.errorInfo)
            }
        }
    }

    /**
     * The lookup runs on the IO scheduler and its result arrives on the main thread. Success goes
     * to AddressResponseConsumer with this instance; failures go to the shared BLE error handler.
     */
    fun reverseGeocode(lat: Double, lng: Double, stageMode: Boolean) {
        GeoClient.searchPoint(lat, lng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AddressResponseConsumer(lat, lng, stageMode, INSTANCE), GeocodeErrorConsumer.bleErrorHandler)
    }


    /** 开始批量 */
    fun startBatch(activity: Activity, list: List<TaskList>, sourceType: Int, callback: BatchCheckCallback?) {
        // The callback and activity are stored before the Bluetooth check, so they stay set even
        // when the method returns early. In that case items keeps the previous batch.
        stateListener = callback
        BleBatchChecker.activity = activity
        if (bleManager == null) {
            bleManager = BleManager(activity)
        }
        if (!bleManager!!.ensureBluetoothReady(activity)) {
            return
        }
        // Example: three tasks give three CheckVehicle entries, and the first becomes currentItem.
        // An empty list returns here with no location request, and running stays false.
        items.clear()
        items.addAll(list.map { CheckVehicle(it, sourceType) })

        currentItem = items.firstOrNull()
        if (currentItem == null) return

        address = null

        // The location result comes back asynchronously. running is already true by the time
        // onLocationChanged fires.
        locationClient.startLocation()
        running = true
    }

    /** 停止批量并清空状态 */
    fun reset() {
        // currentItem, address and bleManager keep their values. Only the list, listener, scan,
        // flag and activity are cleared.
        stateListener = null
        items.clear()
        bleManager?.stopScan()
        running = false
        activity = null
    }

    /**
     * 还原勾选状态和已完成/失败的记录
     */
    fun restoreSelection(children: List<TaskList>) {
        // Matches on pk_Id and copies only isSelected and checkState. Children with no match are
        // left as they are; if several items share a pk_Id, the first one wins.
        children.forEach { child ->
            val matched = items.find { it.taskList.pk_Id == child.pk_Id }
            matched?.let {
                child.isSelected = it.taskList.isSelected
                child.checkState = it.taskList.checkState
            }
        }
    }

    fun connectCurrent(checker: BleBatchChecker) {
        // Does nothing until fetchTid has set a Bluetooth name, or if no activity is held.
        if (TextUtils.isEmpty(currentItem?.bluetoothName)) return

        if (activity == null) return

        val bluetoothReady = bleManager!!.ensureBluetoothReady(activity!!)
        // Ready: the item is marked CONNECTING and the scan's outcome goes to BleConnectCallback.
        // Not ready: the item goes back to IDLE and running turns false without calling
        // moveToNext, so the batch stops at this item.
        if (bluetoothReady) {
            stateListener?.let { listener ->
                currentItem!!.taskList.checkState = TaskList.State.CONNECTING
                listener.onConnecting(currentItem!!.taskList)
            }

            bleManager!!.startScan(activity!!, currentItem!!.bluetoothName!!, BleConnectCallback())
        } else {
            stateListener?.let { listener ->
                currentItem!!.taskList.checkState = TaskList.State.IDLE
                listener.onIdle(currentItem!!.taskList)
            }

            running = false
        }
    }

    /**
     * Receives the outcome of the Bluetooth connection. An error fails the item and moves on.
     * Success only stores the result and tries the upload; the next item comes from
     * UploadObserver.
     */
    class BleResultCallback : BleManager.ConnectCallback {

        override fun onError(msg: String) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showSingleToast(msg)
            }
            INSTANCE.saveCurrentToDb()

            stateListener?.run {
                currentItem!!.taskList.checkState = TaskList.State.FAIL
                onFail(currentItem!!.taskList)
            }
            INSTANCE.moveToNext()
        }

        override fun onSuccess(result: NotificationAction) {
            currentItem!!.result = result
            INSTANCE.uploadBluetoothInfo()
        }
    }

    fun uploadBluetoothInfo() {
        // Two gates: the item's own address must be resolved or marked failed, and the batch
        // address and BLE result must both exist. If either is missing, nothing is sent and
        // moveToNext is not called from here.
        if (currentItem?.address != null || currentItem?.addressLoadFailed == true) {
            if (address != null && currentItem?.result != null) {
                val utype: String?
                val uid = LoginPreferences.getInstance().preferences.getInt("user_uid", 0)
                utype = LoginPreferences.getInstance().preferences.getString("utype", "")

                // Keys are flat dotted names, not nested objects. address1 comes from the current
                // item and address2 from the batch-level address.
                var obj = JSONObject()
                try {
                    obj.put("uid", "$uid")
                    obj.put("utype", utype)
                    obj.put("pk_Id", currentItem!!.taskList.pk_Id)
                    obj.put("type", currentItem!!.taskList.type)

                    val a1 = currentItem!!.address
                    Logger2.logger.info("a1 = %s", GsonUtils.toJson(a1))
                    // With no item address, the province gets a placeholder text and the other
                    // address1 fields are empty or 0, so the request still goes out.
                    if (a1 == null) {
                        obj.put("address1.province", "未定位")
                        obj.put("address1.city", "")
                        obj.put("address1.area", "")
                        obj.put("address1.street", "")
                        obj.put("address1.lon", 0)
                        obj.put("address1.lat", 0)
                    } else {
                        obj.put("address1.province", a1.province)
                        obj.put("address1.city", a1.city)
                        obj.put("address1.area", a1.area)
                        obj.put("address1.street", a1.street)
                        obj.put("address1.lon", a1.lon.toLong())
                        obj.put("address1.lat", a1.lat.toLong())
                    }

                    obj.put("address2.province", address!!.province)
                    obj.put("address2.city", address!!.city)
                    obj.put("address2.area", address!!.area)
                    obj.put("address2.street", address!!.street)
                    obj.put("address2.lon", address!!.lon.toLong())
                    obj.put("address2.lat", address!!.lat.toLong())
                    obj.put("state", "0")
                    obj.put("stockTakingTid", currentItem!!.result!!.vin)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                val body = obj.toString()
                        .toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.Holder.INSTANCE
                        .createService(ApiServiceNew::class.java)
                        .bluetooth(body)
                        .compose(SchedulerTransformer.INSTANCE)
                        .compose(ErrorResumeTransformer.INSTANCE)
                        .subscribe(UploadObserver())
            }
        }
    }

    private class UploadObserver : io.reactivex.observers.DisposableObserver<Any>() {

        /**
         * Every outcome here ends in moveToNext, so one response moves the batch forward by
         * exactly one item.
         */
        override fun onNext(t: Any) {
            // Any value other than UploadTaskResponse throws ClassCastException here.
            val response = t as UploadTaskResponse

            // On success the row is stamped with the local upload time, formatted "yyyy-MM-dd
            // HH:mm:ss", instead of going through saveCurrentToDb.
            if (response.isSuccess) {
                val date = Date(System.currentTimeMillis())
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                Database.getDatabase().updateUploadedById(currentItem!!.taskList.pk_Id, format.format(date))

                stateListener?.run {
                    currentItem!!.taskList.checkState = TaskList.State.SUCCESS
                    onSuccess(currentItem!!.taskList)
                }

                Logger2.logger.info("批量盘点成功：pk_Id = ${currentItem!!.taskList.pk_Id}")
            } else {
                // An empty server message falls back to a fixed text.
                ToastUtils.showToast(if (TextUtils.isEmpty(response.errMsg)) "上传失败" else response.errMsg)
                INSTANCE.saveCurrentToDb()

                stateListener?.run {
                    currentItem!!.taskList.checkState = TaskList.State.FAIL
                    onFail(currentItem!!.taskList)
                }
            }

            INSTANCE.moveToNext()
        }

        /**
         * A failed request counts as a failed item: it is saved, reported and skipped, the same as
         * a rejected upload.
         */
        override fun onError(e: Throwable) {
            Logger2.logger.error("异常$e")
            INSTANCE.saveCurrentToDb()

            stateListener?.run {
                currentItem!!.taskList.checkState = TaskList.State.FAIL
                onFail(currentItem!!.taskList)
            }
            INSTANCE.moveToNext()
        }

        override fun onComplete() {

        }
    }

    /**
     * Looks up the device id by task id, sent as a string, and cno. The observer is cast because
     * BaseObserver is typed to Any.
     */
    fun fetchTid() {
        ApiClient.Holder.INSTANCE.createService(ApiServiceNew::class.java)
                .getTidByTaskCno(currentItem!!.taskList.taskId.toString(), currentItem!!.taskList.cno)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(TidObserver() as Observer<Any>)
    }

    private class TidObserver : BaseObserver<Any>() {

        override fun onSuccess(data: Any?) {
            // Example: tid "123" gives the name "DFCV123", and sendWakeup later strips the prefix
            // back to "123". A null record or empty tid leaves the item unchanged, with no failure
            // and no moveToNext.
            val item = data as CarInspectionRecord?
            if (item != null && !TextUtils.isEmpty(item.gettid())) {
                currentItem!!.bluetoothName = "DFCV" + item.gettid()

                // 请求GPS
                var obj = JSONObject()
                try {
                    obj.put("VID", currentItem!!.taskList.cno)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // GPS and car state are requested in parallel, both keyed by cno as VID. The state
                // body is also passed to WakeUpWithBodyObserver.
                val body = obj.toString().toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.Holder.INSTANCE.createService(ApiServiceNew::class.java)
                        .getGPSByChassisNo(body)
                        .compose(SchedulerTransformer.INSTANCE)
                        .compose(ErrorResumeTransformer.INSTANCE)
                        .subscribe(CarGpsObserver())

                // 请求状态
                obj = JSONObject()
                try {
                    obj.put("VID", currentItem!!.taskList.cno)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val body2 = obj.toString().toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.Holder.INSTANCE.createService(ApiServiceNew::class.java)
                        .getCarStateByChassisNoNew(body2)
                        .compose(SchedulerTransformer.INSTANCE)
                        .compose(ErrorResumeTransformer.INSTANCE)
                        .subscribe(WakeUpWithBodyObserver(null, body2))
            }
        }

        /**
         * The message is shown only when it is non-empty. After that the item is handled like a
         * BLE failure: saved, marked FAIL and skipped.
         */
        override fun onError(t: ResponseThrowable?) {
            if (!TextUtils.isEmpty(t?.message)) {
                ToastUtils.showSingleToast(t?.message ?: "")
            }
            Logger2.logger.exception(t)
            INSTANCE.saveCurrentToDb()

            stateListener?.run {
                currentItem!!.taskList.checkState = TaskList.State.FAIL
                onFail(currentItem!!.taskList)
            }
            INSTANCE.moveToNext()
        }

        override fun onComplete() {

        }
    }

    fun moveToNext() {
        // Example: with three items and the current one at index 2, index becomes 3, which is at
        // least the size, so the batch ends. If currentItem is missing from the list, indexOf
        // returns -1 and the walk starts again from index 0.
        val index = items.indexOf(currentItem) + 1
        Logger2.logger.info("next index = $index size = ${items.size}")
        if (index >= items.size) {
            Logger2.logger.info("批量盘点完成")
            running = false
        } else {
            currentItem = items[index]
            // The tid request is asynchronous, so the listener hears LOADING before its response
            // arrives.
            INSTANCE.fetchTid()

            stateListener?.run {
                currentItem!!.taskList.checkState = TaskList.State.LOADING
                onLoading(currentItem!!.taskList)
            }
        }
    }

    fun saveCurrentToDb() {
        // Does nothing without a current item. A task not yet stored gets a new row with its
        // source type and fixed defaults; an existing row only has its BLE check status updated.
        currentItem?.taskList?.let {
            val data = Database.getDatabase().dbQueryOneById(it.pk_Id)
            if (data == null) {
                Logger2.logger.info("新添加一条数据${it.pk_Id}")
                Database.getDatabase().addAData(it.pk_Id, it.taskId, it.cno, it.type, it.time, 0, currentItem!!.sourceType,
                        null, 0, null, 0, null, null, null, null, null, null, 0, 1)
            } else {
                Database.getDatabase().updateBleCheckStatusById(it.pk_Id)
            }
        }
    }

    fun sendWakeup(checker: BleBatchChecker) {
        // Runs only once fetchTid has set a Bluetooth name. The tid sent is that name with every
        // "DFCV" removed.
        if (!TextUtils.isEmpty(currentItem?.bluetoothName)) {
            var obj = JSONObject()
            try {
                obj.put("chaNoNew", currentItem!!.taskList.cno)
                obj.put("commandId", "D10C")
                obj.put("orderName", "唤醒")
                obj.put("orderNumber", "24")
                obj.put("tid", currentItem?.bluetoothName!!.replace(Regex("DFCV"), ""))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val params11 = obj.toString().toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.Holder.INSTANCE.createService(ApiServiceNew::class.java)
                    .wakeup(params11)
                    .compose(SchedulerTransformer.INSTANCE)
                    .compose(ErrorResumeTransformer.INSTANCE)
                    .subscribe(WakeUpSuccessObserver())
        }
    }

    /**
     * Uses the old service interface, while TidObserver uses the new one for the same state query.
     * The ddb value is passed to WakeUpObserver unchanged.
     */
    fun queryCarState(checker: BleBatchChecker, body: RequestBody, ddb: Long?) {
        ApiClient.Holder.INSTANCE.createService(ApiServiceOld::class.java)
                .getCarStateByChassisNoNew(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(WakeUpObserver(ddb))
    }
}
