/*
 * Delivers task-detail replies to the Bluetooth screen through its static showTaskDetail and logs
 * any failure without telling the user.
 */
package app.listener;

import com.elromex.tspcarsupervise.activity.BluetoothActivity;

import logging.Logger2;
import app.model2.TaskDetailResponse;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

/**
 * Feeds each vehicle status result to BluetoothActivity.showTaskDetail.
 */
public class BluetoothResultObserver extends DisposableObserver<TaskDetailResponse> {

    public final BluetoothActivity activity;

    public BluetoothResultObserver(BluetoothActivity bluetoothActivity) {
        this.activity = bluetoothActivity;
    }

    @Override
    public void onNext(@NonNull TaskDetailResponse vehicleStatus2) {
        BluetoothActivity.showTaskDetail(activity, vehicleStatus2);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Once onError runs, nothing more arrives on this observer and nothing on screen changes.
        Logger2.logError(e);
    }

    @Override
    public void onComplete() {

    }
}
