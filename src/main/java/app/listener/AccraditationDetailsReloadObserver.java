/*
 * Behaves the same as AccraditationDetailsObserver, passing each photo record to the static
 * handleDetailResult and only logging errors. It is kept as a separate type for the screen's
 * reload request.
 */
package app.listener;

import com.elromex.tspcarsupervise.activity.AccraditationDetailsActivity;

import logging.Logger2;
import app.model2.PhotoRecord;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

public class AccraditationDetailsReloadObserver extends DisposableObserver<PhotoRecord> {

    public final AccraditationDetailsActivity activity;

    public AccraditationDetailsReloadObserver(AccraditationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(@NonNull PhotoRecord photoRecord) {
        // Reload results go through the same handler as the first load, so the screen is refreshed
        // in the same way in both cases.
        AccraditationDetailsActivity.handleDetailResult(activity, photoRecord);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Logger2.logError(e);
    }

    @Override
    public void onComplete() {

    }
}
