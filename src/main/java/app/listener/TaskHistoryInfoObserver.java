/*
 * Passes the vehicle record for the history-info screen to the static onDetailResult. It closes
 * the activity's dialog when the stream ends, whether it completes or fails, and logs any failure.
 */
package app.listener;

import com.elromex.tspcarsupervise.activity.TaskHistoryInfoActivity;

import logging.Logger2;
import app.model2.VehicleRecord;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

public class TaskHistoryInfoObserver extends DisposableObserver<VehicleRecord> {

    public final TaskHistoryInfoActivity activity;

    public TaskHistoryInfoObserver(TaskHistoryInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onNext(@NonNull VehicleRecord record) {
        TaskHistoryInfoActivity.onDetailResult(activity, record);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Logger2.logError(e);
        // In RxJava a stream ends with either onError or onComplete, never both, so the dialog is
        // closed by exactly one of them.
        activity.dismissDialog();
    }

    @Override
    public void onComplete() {
        int i = TaskHistoryInfoActivity.DEFAULT_INDEX;
        activity.dismissDialog();
    }
}
