/*
 * Receives a task-list response from an Rx call and passes it to the activity's static
 * onTaskListLoaded handler. The activity's dialog is closed on completion, or after logging on
 * error, because RxJava sends no onComplete after onError.
 */
package app.listener;

import app.model2.TaskListResponse;

import com.elromex.tspcarsupervise.activity.AccraditationTaskActivity;

import io.reactivex.observers.DisposableObserver;

import logging.Logger2;

public class AccraditationRecordObserver extends DisposableObserver {

    public final AccraditationTaskActivity activity;

    public AccraditationRecordObserver(AccraditationTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object s) {
        // Any other emitted type fails this cast with a ClassCastException.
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
