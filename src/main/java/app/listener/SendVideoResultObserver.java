/*
 * Passes each status result to SendVideoActivity.applyTaskDetail, as SendVideoNextObserver does.
 * Errors are only logged, and an error ends the subscription.
 */
package app.listener;

import com.elromex.tspcarsupervise.activity.SendVideoActivity;

import app.model2.TaskDetailResponse;
import io.reactivex.observers.DisposableObserver;

import static logging.Logger2.logError;

/**
 * @description：轮询获取车机状态回调
 */
public class SendVideoResultObserver extends DisposableObserver {

    public final SendVideoActivity activity;

    public SendVideoResultObserver(SendVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object data) {
        // The item is cast to TaskDetailResponse. An item of any other type throws
        // ClassCastException.
        TaskDetailResponse info = (TaskDetailResponse) data;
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
