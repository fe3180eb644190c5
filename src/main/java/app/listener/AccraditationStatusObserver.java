package app.listener;

import app.model2.ResultResponse;

import com.elromex.tspcarsupervise.activity.AccraditationTaskActivity;

import io.reactivex.observers.DisposableObserver;

import logging.Logger2;

/**
 * Passes each result to the activity. The dialog is closed in onComplete, and also in onError,
 * after which RxJava does not call onComplete.
 */
public class AccraditationStatusObserver extends DisposableObserver {

    public final AccraditationTaskActivity activity;

    public AccraditationStatusObserver(AccraditationTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object s) {
        ResultResponse result = (ResultResponse) s;
        AccraditationTaskActivity.onVehicleListLoaded(activity, result);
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
