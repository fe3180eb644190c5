/*
 * Receives each polled device-status result and passes it to BluetoothActivity.showTaskDetail to
 * update the screen. It keeps no state apart from the activity reference, and completion is
 * ignored.
 */
package app.listener;

import com.elromex.tspcarsupervise.activity.BluetoothActivity;

import app.model2.TaskDetailResponse;
import io.reactivex.observers.DisposableObserver;

import static logging.Logger2.logError;

/**
 * description：轮询获取车机状态回调
 */
public class BluetoothDataObserver extends DisposableObserver {
    public final BluetoothActivity activity;

    public BluetoothDataObserver(BluetoothActivity activity) {
        this.activity = activity;
    }

    /**
     * Each item is cast to TaskDetailResponse. Any other type throws ClassCastException in the
     * cast.
     */
    @Override
    public void onNext(Object object) {
        // Each polled status goes to showTaskDetail. Errors are only logged, and they end this
        // subscription.
        TaskDetailResponse info = (TaskDetailResponse) object;
        BluetoothActivity.showTaskDetail(activity, info);
    }

    @Override
    public void onError(Throwable e) {
        logError(e);
    }

    @Override
    public void onComplete() {

    }
}
