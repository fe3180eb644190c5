/*
 * Shows one vehicle's state, looked up by chassis number, and lets the user call the driver or
 * contact, copy the storage address and navigate to the vehicle. getCarStateByChassisNoNew clears
 * the view and then starts three requests at once: a flag lookup, a GPS lookup and a state lookup.
 * The state lookup tries the new service and falls back to the old one. A GPS fix is stored in
 * lat/lon and either reverse-geocoded into tvLocation or handed to a navigation dialog. Every
 * subscription goes into one CompositeDisposable, which is cleared on detach together with the
 * listener.
 */
package com.elromex.tspcarsupervise.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.entity.Address;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.http.ApiServiceNew;
import com.elromex.tspcarsupervise.http.ApiServiceOld;
import com.elromex.tspcarsupervise.http.GeoClient;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.model.CarState;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.ClickDebounceListener;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.view.dialog.NavigationDialog;

import com.elromex.tspcarsupervise.ui.carStateSearch.FlagEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.model2.LocationResponse;

import logging.Logger2;

public class CarStateView extends BaseFrameLayout {

    /**
     * Each request adds its Disposable here in doOnSubscribe, so release() can cancel every
     * pending call in one step.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds the last successful result and is null after a failure or reset; the phone click
     * handlers check it before dialing.
     */
    private CarState carState;
    /**
     * Set only in setContent, to the returned chassis number or else the requested one; the
     * navigation click uses it to fetch GPS again.
     */
    private String chassisNo;
    /**
     * Latitude of the last GPS fix; 0 means unknown. getGPSByChassisNo resets it to 0 and
     * getAddress sets it.
     */
    private double lat;
    private double lon;

    /**
     * Host callbacks for the loading dialog, dialing and query outcome; may be null, so every use
     * is guarded.
     */
    private CarStateViewListener listener;

    @BindView(R.id.tv_cno)
    public TextView tvCno;
    @BindView(R.id.tv_device_id)
    public TextView tvDeviceId;
    @BindView(R.id.tv_ticket_code)
    public TextView tvTicketCode;
    @BindView(R.id.tv_car_type)
    public TextView tvCarType;
    @BindView(R.id.tv_car_color)
    public TextView tvCarColor;
    @BindView(R.id.tv_engine_type)
    public TextView tvEngineType;
    @BindView(R.id.tv_storage_name)
    public TextView tvStorageName;
    @BindView(R.id.tv_destination)
    public TextView tvDestination;
    @BindView(R.id.tv_storage_location_address)
    public TextView tvStorageLocationAddress;
    @BindView(R.id.tv_car_carrier)
    public TextView tvCarCarrier;
    @BindView(R.id.tv_location)
    public TextView tvLocation;
    @BindView(R.id.tv_location_time)
    public TextView tvLocationTime;
    @BindView(R.id.tv_location_state)
    public TextView tvLocationState;
    @BindView(R.id.tv_online_state)
    public TextView tvOnlineState;
    @BindView(R.id.tv_sleep_state)
    public TextView tvSleepState;
    @BindView(R.id.tv_work_state)
    public TextView tvWorkState;
    @BindView(R.id.tv_ACC_state)
    public TextView tvACCState;
    @BindView(R.id.tv_limp_state)
    public TextView tvLimpState;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_driver_name)
    public TextView tvDriverName;
    @BindView(R.id.tv_car_fleet)
    public TextView tvCarFleet;
    @BindView(R.id.tv_deal_advise)
    public TextView tvDealAdvise;
    @BindView(R.id.tv_agency_name)
    public TextView tvAgencyName;
    @BindView(R.id.tv_verify_code)
    public TextView tvVerifyCode;
    @BindView(R.id.tv_final_date)
    public TextView tvFinalDate;
    @BindView(R.id.tv_contact)
    public TextView tvContact;
    @BindView(R.id.tv_contact_phone)
    public TextView tvContactPhone;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.iv_daohang)
    public ImageView ivDaohang;
    @BindView(R.id.tv_date)
    public TextView tvDate;

    /**
     * Filled by getFlagByCno independently of the state result.
     */
    @BindView(R.id.tv_flag)
    public TextView tvFlag;

    /**
     * Stores the coordinates first, so a later navigation tap can reuse them without a new GPS
     * request. With isDaohang true it closes the loading dialog and opens navigation, using the
     * text currently in tvLocation as the label. Otherwise it reverse-geocodes the point into
     * tvLocation.
     */
    private void getAddress(double lat, double lon, boolean isDaohang) {
        this.lat = lat;
        this.lon = lon;
        if (isDaohang) {
            if (listener != null) {
                listener.dismiss();
            }
            new NavigationDialog(getContext(), lat, lon, tvLocation.getText().toString()).show();

        } else {
            makeRequestAddress(lat, lon);
        }
    }

    /**
     * Must run after ButterKnife.bind, because every handler is attached to a bound view.
     */
    private void initListener() {
        tvContactPhone.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onMultiClick(View view) {
                // carState is null after setResultFail, so dialing works only while a successful
                // result is displayed.
                if (listener != null && carState != null && StringUtils.isNotEmpty(carState.ContactPhone)) {
                    listener.tel(carState.ContactPhone);
                }
            }
        });
        tvPhone.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onMultiClick(View view) {
                if (listener != null && carState != null && StringUtils.isNotEmpty(carState.DriverPhone)) {
                    listener.tel(carState.DriverPhone);
                }
            }
        });

        // Debounced like the phone handlers; the storage-address handler below uses a plain
        // OnClickListener instead.
        ivDaohang.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onMultiClick(View view) {
                // Both coordinates must be nonzero to reuse the stored fix. For example, lat 31.2
                // and lon 0 counts as unknown and triggers a fresh GPS request with navigation on.
                if (lat != 0 && lon != 0) {
                    getAddress(lat, lon, true);
                } else {
                    if (listener != null) {
                        listener.showLoadDialog("");
                    }
                    // Passing true makes the GPS result open the navigation dialog instead of only
                    // updating the address.
                    getGPSByChassisNo(chassisNo, true);
                }
            }
        });

        tvStorageLocationAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String trim = tvStorageLocationAddress.getText().toString().trim();
                // Blank or whitespace-only text is not copied and shows no toast.
                if (StringUtils.isNotEmpty(trim)) {
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("Label", trim));
                    ToastUtils.showToast("已复制到剪贴板");
                }
            }
        });
    }

    /**
     * Runs the geocode call on the io scheduler and delivers the result on the main thread. The
     * subscription is added to compositeDisposable, so detaching the view cancels it.
     */
    @SuppressLint("CheckResult")
    private void makeRequestAddress(double lat, double lon) {
        GeoClient.searchPoint(lat, lon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> compositeDisposable.add(disposable))
                .subscribe(response -> {
                    try {
                        // Reading and parsing the body sit inside the try block, so a bad response
                        // is only printed and tvLocation keeps its current text.
                        Address address = GeoClient.parseAddress(response.body().string(), lat, lon);
                        if (StringUtils.isNotEmpty(address.getAddress())) {
                            setLocationAddress(address.getAddress().trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> ToastUtils.showSingleToast("获取位置信息失败"));
    }

    /**
     * Same handling as the success callback in makeRequestAddress, but with the target view passed
     * in explicitly. An empty address or a parse exception leaves the view unchanged.
     */
    public static void handleAddressResponse(CarStateView view, double lat, double lon, okhttp3.Response response) {
        try {
            Address address = GeoClient.parseAddress(response.body().string(), lat, lon);
            if (StringUtils.isNotEmpty(address.getAddress())) {
                view.setLocationAddress(address.getAddress().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same single toast as the error callback in makeRequestAddress; the throwable itself is not
     * used.
     */
    public static void showAddressError(Throwable throwable) {
        ToastUtils.showSingleToast("获取位置信息失败");
    }

    /**
     * Entry point for a lookup. The loading dialog opens first and is closed by whichever callback
     * finishes the flow.
     */
    public void getCarStateByChassisNoNew(String chassisNo) {
        if (listener != null) {
            listener.showLoadDialog("");
        }
        // Clears the previous result before any request starts. lat/lon are still the old values
        // at this point, so a location from an earlier lookup stays shown until getGPSByChassisNo
        // resets the coordinates and a new address arrives.
        setResultFail(chassisNo);
        setFlag("");
        getFlagByCno(chassisNo);
        // Passes false, so a GPS fix only fills in the address and does not open navigation.
        getGPSByChassisNo(chassisNo, false);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("VID", chassisNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // One body serves both state attempts; the same object is passed on to the old-service
        // fallback.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        getCarStateByChassisNoNewByNew(chassisNo, requestBody);
    }

    /**
     * First attempt, against the new service. Neither a failure result nor an error closes the
     * loading dialog here, because the old-service attempt still follows.
     */
    private void getCarStateByChassisNoNewByNew(String chassisNo, RequestBody requestBody) {
        ApiClient.Holder.INSTANCE
                .createService(ApiServiceNew.class)
                .getCarStateByChassisNoNew(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .doOnSubscribe(disposable -> compositeDisposable.add((Disposable) disposable))
                .subscribe(new DisposableObserver<CarState>() {
                    @Override
                    public void onNext(CarState result) {
                        // With IsSuccess set, setContent closes the dialog and reports success.
                        // Otherwise the error message is logged and the old service is tried.
                        if (result.IsSuccess) {
                            setContent(chassisNo, result);

                        } else {
                            Logger2.logger.log(result.ErrMsg);
                            getCarStateByChassisNoNewByOld(chassisNo, requestBody);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e);
                        getCarStateByChassisNoNewByOld(chassisNo, requestBody);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Last attempt. Any failure here ends the lookup: the dialog closes, the host gets
     * queryIsSuccess(false, null), the view is cleared again and a toast shows the reason.
     */
    private void getCarStateByChassisNoNewByOld(String chassisNo, RequestBody requestBody) {
        ApiClient.Holder.INSTANCE
                .createService(ApiServiceOld.class)
                .getCarStateByChassisNoNew(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .doOnSubscribe(disposable -> compositeDisposable.add((Disposable) disposable))
                .subscribe(new DisposableObserver<CarState>() {
                    @Override
                    public void onNext(CarState result) {
                        if (result.IsSuccess) {
                            setContent(chassisNo, result);
                        } else {
                            Logger2.logger.log(result.ErrMsg);
                            if (listener != null) {
                                listener.dismiss();
                                listener.queryIsSuccess(false, null);
                            }
                            setResultFail(chassisNo);
                            // The server's ErrMsg is shown as the toast; a transport failure shows
                            // the exception message instead.
                            ToastUtils.showSingleToast(result.ErrMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e);
                        if (listener != null) {
                            listener.dismiss();
                            listener.queryIsSuccess(false, null);
                        }
                        setResultFail(chassisNo);
                        ToastUtils.showSingleToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Public, so the flag can also be refreshed on its own. A failure result, an empty flag or an
     * error all leave the flag text blank rather than stale.
     */
    public void getFlagByCno(String cno) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cno", cno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.Holder.INSTANCE
                .createService(ApiService.class)
                .getFlagByCno(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .doOnSubscribe(disposable -> compositeDisposable.add((Disposable) disposable))
                .subscribe(new DisposableObserver<FlagEntity>() {
                    @Override
                    public void onNext(FlagEntity result) {
                        if (result.isSuccess && StringUtils.isNotEmpty(result.flag)) {
                            setFlag(result.flag);
                        } else {
                            setFlag("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e);
                        setFlag("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Zeroes the stored coordinates before the request, so until a new fix arrives a navigation
     * tap counts the position as unknown.
     */
    public void getGPSByChassisNo(String chassisNo, boolean isDaohang) {
        lat = 0;
        lon = 0;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("VID", chassisNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.Holder.INSTANCE
                .createService(ApiServiceNew.class)
                .getGPSByChassisNo(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .doOnSubscribe(disposable -> compositeDisposable.add((Disposable) disposable))
                .subscribe(new DisposableObserver<LocationResponse>() {
                    @Override
                    public void onNext(LocationResponse result) {
                        // A fix is accepted only when the call succeeds and neither coordinate
                        // string is exactly "0". For example, lat "31.2" and lon "121.5" become
                        // getAddress(31.2, 121.5, isDaohang).
                        if (result.isSuccess() && !result.getLon().equals("0") && !result.getLat().equals("0")) {
                            getAddress(Double.parseDouble(result.getLat()), Double.parseDouble(result.getLon()), isDaohang);
                        } else {
                            // A missing fix closes the loading dialog and shows a toast.
                            if (listener != null) {
                                listener.dismiss();
                            }
                            ToastUtils.showToast("未获取到车辆经纬度");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error closes the dialog but shows no toast.
                        Logger2.error(e);
                        if (listener != null) {
                            listener.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public CarStateView(@NonNull Context context) {
        super(context);
    }

    public CarStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CarStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout and binds views before listeners are attached. The navigation icon stays
     * invisible until setContent or an address result shows it.
     */
    @Override
    public void init() {
        inflate(getContext(), R.layout.search_car_item1, this);
        ButterKnife.bind(this);

        ivDaohang.setVisibility(View.INVISIBLE);

        initListener();
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    /**
     * Detaching cancels pending requests, so no callback writes to a view that has left the
     * window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * CompositeDisposable.clear disposes the current subscriptions but leaves the container usable
     * for later requests. The listener is dropped, so the host must set it again before it
     * receives further callbacks.
     */
    public void release() {
        compositeDisposable.clear();
        listener = null;
    }

    public void setCarStateViewListener(CarStateViewListener listener) {
        this.listener = listener;
    }

    /**
     * Reports success and closes the dialog before filling the fields, then stores result as
     * carState for the phone handlers.
     */
    public void setContent(String chassisNo, CarState result) {
        if (listener != null) {
            listener.dismiss();
            listener.queryIsSuccess(true, result);
        }

        carState = result;

        // Prefers the chassis number returned by the server over the requested one, and stores
        // whichever is chosen for later navigation.
        tvCno.setText(this.chassisNo = StringUtils.isNotEmpty(result.ChassisNo) ? result.ChassisNo : chassisNo);
        tvDeviceId.setText(result.TID);
        tvTicketCode.setText(result.OrderNo);
        tvCarType.setText(result.CarType);
        // Car colour, engine type and fleet are always shown blank.
        tvCarColor.setText("");
        tvEngineType.setText("");
        tvStorageName.setText(result.StorageName);
        tvDestination.setText(result.PathDesc);
        tvStorageLocationAddress.setText(result.Address);
        tvCarCarrier.setText(result.Carrier);

        // An empty Location leaves tvLocation as it is, so an address already filled in by reverse
        // geocoding is not overwritten.
        if (StringUtils.isNotEmpty(result.Location)) {
            tvLocation.setText(result.Location);
        }
        // The navigation icon becomes visible even when no coordinates are stored yet; a tap then
        // fetches GPS first.
        ivDaohang.setVisibility(View.VISIBLE);
        tvLocationTime.setText(result.UTC);
        // Each yes/no field treats "1" as yes, any other non-empty value as no, and shows blank
        // when the value is empty.
        if (StringUtils.isNotEmpty(result.IsGps)) {
            tvLocationState.setText("1".equals(result.IsGps) ? "已定位" : "未定位");
        } else {
            tvLocationState.setText("");
        }

        if (StringUtils.isNotEmpty(result.IsOnline)) {
            tvOnlineState.setText("1".equals(result.IsOnline) ? "在线" : "不在线");
        } else {
            tvOnlineState.setText("");
        }

        if (StringUtils.isNotEmpty(result.IsAccOpen)) {
            tvSleepState.setText("1".equals(result.IsAccOpen) ? "未休眠" : "休眠");
        } else {
            tvSleepState.setText("");
        }

        tvWorkState.setText(result.Status);

        if (StringUtils.isNotEmpty(result.IsOn)) {
            tvACCState.setText("1".equals(result.IsOn) ? "ON" : "OFF");
        } else {
            tvACCState.setText("");
        }

        // Four codes map to fixed labels; any other value, including null, is shown as it is.
        if ("700".equals(result.LimpState)) {
            tvLimpState.setText("开启认证");
        } else if ("705".equals(result.LimpState)) {
            tvLimpState.setText("跛行激活");
        } else if ("707".equals(result.LimpState)) {
            tvLimpState.setText("跛行解除");
        } else if ("708".equals(result.LimpState)) {
            tvLimpState.setText("功能关闭");
        } else {
            tvLimpState.setText(result.LimpState);
        }

        tvPhone.setText(result.DriverPhone);
        tvDriverName.setText(result.Driver);
        tvCarFleet.setText("");
        tvDealAdvise.setText(result.Suggestion);
        tvAgencyName.setText(result.Dealer);
        tvVerifyCode.setText(result.InspectionOrderNo);
        tvFinalDate.setText(result.LimitDate);
        tvContact.setText(result.Contact);
        tvContactPhone.setText(result.ContactPhone);
        tvContent.setText(result.ChassisNo);
        tvDate.setText(result.Timestamp);
    }

    public void setFlag(String flag) {
        tvFlag.setText(flag);
    }

    /**
     * An empty address hides the navigation icon and keeps the old location text.
     */
    public void setLocationAddress(String address) {
        if (StringUtils.isNotEmpty(address)) {
            tvLocation.setText(address);
            ivDaohang.setVisibility(View.VISIBLE);
        } else {
            ivDaohang.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets every field except the chassis number, which stays visible so the user can see what
     * was searched.
     */
    public void setResultFail(String chassisNo) {
        // Clearing carState disables the phone handlers until the next successful result.
        carState = null;

        // When both coordinates are known, the navigation icon and location text are kept, so
        // navigation still works after a failed state lookup.
        if (lat == 0 || lon == 0) {
            ivDaohang.setVisibility(View.INVISIBLE);
        }
        tvCno.setText(chassisNo);
        tvDeviceId.setText("");
        tvTicketCode.setText("");
        tvCarType.setText("");
        tvCarColor.setText("");
        tvEngineType.setText("");
        tvStorageName.setText("");
        tvDestination.setText("");
        tvStorageLocationAddress.setText("");
        tvCarCarrier.setText("");
        if (lat == 0 || lon == 0) {
            tvLocation.setText("");
        }
        tvLocationTime.setText("");
        tvLocationState.setText("");
        tvOnlineState.setText("");
        tvSleepState.setText("");
        tvWorkState.setText("");
        tvACCState.setText("");
        tvLimpState.setText("");
        tvPhone.setText("");
        tvDriverName.setText("");
        tvCarFleet.setText("");
        tvDealAdvise.setText("");
        tvAgencyName.setText("");
        tvVerifyCode.setText("");
        tvFinalDate.setText("");
        tvContact.setText("");
        tvContactPhone.setText("");
        tvContent.setText("");
        tvDate.setText("");
    }

    /**
     * Implemented by the host. All calls arrive on the main thread, through the Rx callbacks or
     * click handlers.
     */
    public interface CarStateViewListener {

        /**
         * Called with true and the result on success, and with false and null when both services
         * fail.
         */
        void queryIsSuccess(boolean isSuccess, CarState result);

        /**
         * Closes the loading dialog opened by showLoadDialog; the failure and navigation paths
         * call it too.
         */
        void dismiss();

        void showLoadDialog(String content);

        /**
         * Receives a non-empty driver or contact phone from carState.
         */
        void tel(String phone);
    }
}
