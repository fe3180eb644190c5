/*
 * Passes each task detail response from the upload stream to the send images activity's
 * handleReturnState. Errors are only logged, and completion does nothing.
 */
package app.listener;

import com.elromex.tspcarsupervise.activity.SendImagesActivity;

import app.model2.TaskDetailResponse;

import io.reactivex.observers.DisposableObserver;

import logging.Logger2;

public class SendImagesUploadObserver extends DisposableObserver {
    public final SendImagesActivity activity;

    public SendImagesUploadObserver(SendImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object p) {
        // The cast throws ClassCastException if the stream emits anything other than a
        // TaskDetailResponse.
        TaskDetailResponse vs = (TaskDetailResponse) p;
        SendImagesActivity.handleReturnState(activity, vs);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.log(e);
    }

    @Override
    public void onComplete() {

    }
}
