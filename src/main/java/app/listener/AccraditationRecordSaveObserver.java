package app.listener;

import app.model2.TaskListResponse;

import com.elromex.tspcarsupervise.activity.AccraditationTaskActivity;

import io.reactivex.observers.DisposableObserver;

import logging.Logger2;

/**
 * Passes each result to the activity. The dialog is closed in onComplete, and also in onError,
 * since RxJava does not call onComplete after onError.
 */
public class AccraditationRecordSaveObserver extends DisposableObserver {

    public final AccraditationTaskActivity activity;

    public AccraditationRecordSaveObserver(AccraditationTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object s) {
        TaskListResponse result = (TaskListResponse) s;
        AccraditationTaskActivity.onTaskListLoaded(activity, result);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.logError(e);
        activity.dismissDialog();
    }

    @Override
    public void onComplete() {
        activity.dismissDialog();
    }
}
