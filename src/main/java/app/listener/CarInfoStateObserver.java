/*
 * Handles a car-state reply. A successful state is shown through the activity's static
 * showCarState. A failed reply or a stream error is logged, and the state is requested again with
 * the body that was stored at construction.
 */
package app.listener;

import com.elromex.tspcarsupervise.activity.ArrivedCarInfoActivity;
import com.elromex.tspcarsupervise.model.CarState;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

import logging.Logger2;

public class CarInfoStateObserver extends DisposableObserver {
    public final ArrivedCarInfoActivity activity;
    /**
     * Kept so that a retry can send the same request again.
     */
    public final RequestBody requestBody;

    public CarInfoStateObserver(ArrivedCarInfoActivity activity, RequestBody requestBody) {
        this.activity = activity;
        this.requestBody = requestBody;
    }

    @Override
    public void onNext(Object result) {
        CarState info = (CarState) result;
        if (info.IsSuccess) {
            ArrivedCarInfoActivity.showCarState(activity, info);
        } else {
            Logger2.logger.error(info.ErrMsg);
            // The retry builds a new request from the same body, so a run of failed replies leads
            // to a run of repeated requests.
            ArrivedCarInfoActivity.requestCarState(activity, requestBody);
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger2.logError(e);
        ArrivedCarInfoActivity.requestCarState(activity, requestBody);
    }

    /**
     * Nothing happens on completion, because each outcome is already handled in onNext or onError.
     */
    @Override
    public void onComplete() {

    }
}
