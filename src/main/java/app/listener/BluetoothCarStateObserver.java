/*
 * Handles car-state replies for the Bluetooth screen. With no wake step, it stores the state,
 * shows its status and storage name, and then asks for the task tid for the activity's chassis
 * number. With a wake step, a reply whose IsOn is "1" starts the Bluetooth connection and closes
 * the loading dialog. At step 2, any other result shows the fixed error toast, reveals the shoot
 * and video views, and closes the dialog. Outside step 2, failures are logged and shown to the
 * user without a retry.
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

/**
 * Like BluetoothCarStateRetryObserver, but failures before step 2 show the error instead of retrying.
 */
public class BluetoothCarStateObserver extends DisposableObserver<CarState> {

    public final BluetoothActivity activity;
    // null for a plain state query; 2 marks the attempt whose failure is reported
    public final Long wakeStep;

    public BluetoothCarStateObserver(BluetoothActivity bluetoothActivity, Long step) {
        this.activity = bluetoothActivity;
        wakeStep = step;
    }

    @Override
    public void onNext(@NonNull CarState carState) {
        if (carState.IsSuccess) {
            // A plain query fills the screen and then goes on to the tid lookup for the same
            // chassis number.
            if (wakeStep == null) {
                activity.carState = carState;
                BluetoothActivity.getTvCarState(activity).setText(carState.Status);
                BluetoothActivity.getTvStorageName(activity).setText(carState.StorageName);
                BluetoothActivity.requestTaskTid(activity, activity.chassisNo);
                return;
            }
            // IsOn is compared as a string, and calling equals on the literal treats a null IsOn
            // as not on.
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
            // wakeStep is a boxed Long, so the null check must come before the comparison with 2;
            // otherwise a plain query would fail while unboxing.
            if (wakeStep != null && wakeStep == 2) {
                ToastUtils.showErrorToast("唤醒失败");
                BluetoothActivity.getTvShoots(activity).setVisibility(View.VISIBLE);
                BluetoothActivity.getTvVideo(activity).setVisibility(View.VISIBLE);
                activity.loadingDialog.dismiss();
            } else {
                // The server's ErrMsg is both logged and shown as the toast text.
                Logger2.tree.logError(carState.ErrMsg);
                ToastUtils.showSingleToast(carState.ErrMsg);
            }
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Logger2.logError(e);
        // A transport error at step 2 is handled like a failed reply: error toast, shoot and video
        // views shown, and the dialog closed.
        if (wakeStep != null && wakeStep == 2) {
            ToastUtils.showErrorToast("唤醒失败");
            BluetoothActivity.getTvShoots(activity).setVisibility(View.VISIBLE);
            BluetoothActivity.getTvVideo(activity).setVisibility(View.VISIBLE);
            activity.loadingDialog.dismiss();
        } else {
            // For any other step, or a plain query, the exception's own message is shown.
            ToastUtils.showSingleToast(e.getMessage());
        }
    }

    @Override
    public void onComplete() {

    }
}
