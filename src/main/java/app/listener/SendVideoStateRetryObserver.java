/*
 * Like SendVideoStateObserver, but it requests the car state again whenever the response reports
 * failure or the request errors. It keeps the original request body so the same request can be
 * sent again.
 */
package app.listener;

import com.elromex.tspcarsupervise.activity.SendVideoActivity;
import com.elromex.tspcarsupervise.model.CarState;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

import static logging.Logger2.logError;
import static logging.Logger2.logger;

/**
 * description：车辆状态重试回调处理
 */
public class SendVideoStateRetryObserver extends DisposableObserver {
    /**
     * The body of the original request, sent again on each retry.
     */
    public final RequestBody body;
    public final SendVideoActivity activity;

    public SendVideoStateRetryObserver(SendVideoActivity activity, RequestBody body) {
        this.activity = activity;
        this.body = body;
    }


    @Override
    public void onNext(Object object) {
        CarState carState = (CarState) object;
        if (carState.IsSuccess) {
            SendVideoActivity.getTvCarState(activity).setText(carState.Status);
            SendVideoActivity.getTvStorageName(activity).setText(carState.StorageName);
        } else {
            logger.warn(carState.ErrMsg);
            // A failed response starts a new car-state request with the same body. No retry limit
            // or delay is applied here.
            SendVideoActivity.requestCarState(activity, body);
        }
    }

    @Override
    public void onError(Throwable e) {
        logError(e);
        // A request error also triggers a new request with the same body, after logging.
        SendVideoActivity.requestCarState(activity, body);
    }

    @Override
    public void onComplete() {

    }
}
