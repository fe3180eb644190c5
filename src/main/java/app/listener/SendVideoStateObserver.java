/*
 * Shows the car state and storage name in the SendVideoActivity views when the response succeeds,
 * and otherwise logs the server's error message. It makes no retry, and request errors are only
 * logged.
 */
package app.listener;

import com.elromex.tspcarsupervise.activity.SendVideoActivity;
import com.elromex.tspcarsupervise.model.CarState;

import io.reactivex.observers.DisposableObserver;

import static logging.Logger2.logError;
import static logging.Logger2.logger;

/**
 * description：获取车辆状态回调处理
 */
public class SendVideoStateObserver extends DisposableObserver {

    public final SendVideoActivity activity;

    public SendVideoStateObserver(SendVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object object) {
        CarState carState = (CarState) object;

        // The two views change only on success. A failed response leaves them showing their
        // earlier text.
        if (carState.IsSuccess) {
            SendVideoActivity.getTvCarState(activity).setText(carState.Status);
            SendVideoActivity.getTvStorageName(activity).setText(carState.StorageName);
        } else {
            logger.warn(carState.ErrMsg);
        }
    }

    @Override
    public void onError(Throwable e) {
        logError(e);
    }

    @Override
    public void onComplete() {
    }
}
