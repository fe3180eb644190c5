package app.listener;

import logging.Logger2;
import app.model2.VehicleRecord;

import com.elromex.tspcarsupervise.activity.TaskHistoryInfoActivity;

import io.reactivex.observers.DisposableObserver;

/**
 * The history screen gets one VehicleRecord per emission. onError logs, and the dialog is
 * dismissed in both onError and onComplete.
 */
public class TaskHistoryObserver extends DisposableObserver {
    public final TaskHistoryInfoActivity activity;

    public TaskHistoryObserver(TaskHistoryInfoActivity a) {
        activity           = a;
    }

    @Override
    public void onError(Throwable e) {
        Logger2.error(e);
        activity.dismissDialog();
    }

    @Override
    public void onComplete() {
        activity.dismissDialog();
    }

    @Override
    public void onNext(Object t) {
        // Any other element type throws ClassCastException.
        VehicleRecord vehicleInfo = (VehicleRecord) t;
        TaskHistoryInfoActivity.onDetailResult(activity, vehicleInfo);
    }
}
