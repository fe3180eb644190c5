/*
 * Handles the result of a vehicle wake-up request. On success it retries the Bluetooth connection.
 * On failure it shows an error toast and makes the shoot and video views visible. Both paths
 * dismiss the activity's loading dialog.
 */
package app.listener;

import android.view.View;

import com.elromex.tspcarsupervise.activity.BluetoothActivity;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import io.reactivex.observers.DisposableObserver;

import static logging.Logger2.logError;

/**
 * description：唤醒请求回调处理
 */
public class BluetoothWakeObserver extends DisposableObserver<Object> {
    public final BluetoothActivity activity;

    public BluetoothWakeObserver(BluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object object) {
        //触发唤醒之后再次连接蓝牙
        activity.connectBluetooth();
        // The loading dialog is dismissed only after connectBluetooth has been called.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        logError(e);
        ToastUtils.showErrorToast("唤醒失败");
        // After a failed wake-up, the shoot and video views are made visible.
        BluetoothActivity.getTvShoots(activity).setVisibility(View.VISIBLE);
        BluetoothActivity.getTvVideo(activity).setVisibility(View.VISIBLE);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onComplete() {

    }
}
