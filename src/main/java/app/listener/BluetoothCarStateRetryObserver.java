/*
 * Handles car-state replies for the Bluetooth screen in the same way as BluetoothCarStateObserver,
 * with one difference. A failed reply or a transport error outside step 2 sends the same request
 * again through BluetoothActivity.requestCarState, with the stored body and step. At step 2, a
 * failure shows the fixed error toast, reveals the shoot and video views, and closes the loading
 * dialog. A reply whose IsOn is "1" connects Bluetooth and closes the dialog.
 */
package app.listener;

import android.view.View;

import com.elromex.tspcarsupervise.activity.BluetoothActivity;
import com.elromex.tspcarsupervise.model.CarState;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import logging.Logger2;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import java.util.Objects;

import okhttp3.RequestBody;

public class BluetoothCarStateRetryObserver extends DisposableObserver<CarState> {

    /**
     * The body is kept so that a retry sends exactly the same request.
     */
    public final RequestBody requestBody;
    // null for a plain state query; 2 marks the attempt whose failure is reported
    public final Long wakeStep;
    public final BluetoothActivity activity;

    public BluetoothCarStateRetryObserver(BluetoothActivity bluetoothActivity, Long step, RequestBody param) {
        this.activity = bluetoothActivity;
        this.wakeStep = step;
        this.requestBody = param;
    }

    @Override
    public void onNext(@NonNull CarState carState) {
        if (carState.IsSuccess) {
            // With no wake step, a successful reply fills the status and storage name and then
            // goes on to the tid lookup.
            if (wakeStep == null) {
                activity.carState = carState;
                BluetoothActivity.getTvCarState(activity).setText(carState.Status);
                BluetoothActivity.getTvStorageName(activity).setText(carState.StorageName);
                BluetoothActivity.requestTaskTid(activity, activity.chassisNo);
                return;
            }
            // The literal comes first, so a null IsOn counts as not on.
            if ("1".equals(carState.IsOn)) {
                int i = BluetoothActivity.DEFAULT_RESULT;
                activity.connectBluetooth();
                activity.loadingDialog.dismiss();
                Objects.requireNonNull(activity);
            } else if (wakeStep == 2) {
                ToastUtils.showErrorToast("唤醒失败");
                BluetoothActivity.getTvShoots(activity).setVisibility(View.VISIBLE);
                BluetoothActivity.getTvVideo(activity).setVisibility(View.VISIBLE);
                activity.loadingDialog.dismiss();
            }
        } else {
            // The null check comes first so that comparing the boxed Long with 2 never unboxes
            // null.
            if (wakeStep != null && wakeStep == 2) {
                ToastUtils.showErrorToast("唤醒失败");
                BluetoothActivity.getTvShoots(activity).setVisibility(View.VISIBLE);
                BluetoothActivity.getTvVideo(activity).setVisibility(View.VISIBLE);
                activity.loadingDialog.dismiss();
            } else {
                Logger2.tree.logError(carState.ErrMsg);
                // No retry count is kept here: each failure outside step 2 sends one new request
                // with the same body and step, and that request decides again what happens next.
                BluetoothActivity.requestCarState(activity, requestBody, wakeStep);
            }
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(@NonNull Throwable e) {
        Logger2.logError(e);
        if (wakeStep != null && wakeStep == 2) {
            ToastUtils.showErrorToast("唤醒失败");
            BluetoothActivity.getTvShoots(activity).setVisibility(View.VISIBLE);
            BluetoothActivity.getTvVideo(activity).setVisibility(View.VISIBLE);
            activity.loadingDialog.dismiss();
        } else {
            // Transport errors outside step 2 are retried in the same way as a failed reply, with
            // no message to the user.
            BluetoothActivity.requestCarState(activity, requestBody, wakeStep);
        }
    }
}
