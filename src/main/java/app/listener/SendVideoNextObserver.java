/*
 * Feeds each polled device-status result to SendVideoActivity.applyTaskDetail. Errors are only
 * logged, and an error ends this subscription.
 */
package app.listener;

import com.elromex.tspcarsupervise.activity.SendVideoActivity;

import app.model2.TaskDetailResponse;
import io.reactivex.observers.DisposableObserver;

import static logging.Logger2.logError;

/**
 * @description：轮询获取车机状态回调
 */
public class SendVideoNextObserver extends DisposableObserver {
    public final SendVideoActivity activity;

    public SendVideoNextObserver(SendVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // The item is cast to TaskDetailResponse. An item of any other type throws
        // ClassCastException.
        TaskDetailResponse info = (TaskDetailResponse) o;
        SendVideoActivity.applyTaskDetail(activity, info);
    }

    @Override
    public void onError(Throwable e) {
        logError(e);
    }

    @Override
    public void onComplete() {

    }
}
