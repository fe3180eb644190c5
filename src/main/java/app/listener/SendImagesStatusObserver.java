/*
 * Shows the car state and storage name from a CarState response in the send images screen's text
 * views, and retries on failure. A failed response or a stream error calls requestCarState again
 * with the same request body kept from construction.
 */
package app.listener;

import com.elromex.tspcarsupervise.activity.SendImagesActivity;
import com.elromex.tspcarsupervise.model.CarState;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

import logging.Logger2;

public class SendImagesStatusObserver extends DisposableObserver {
    public final SendImagesActivity activity;
    public final RequestBody body;

    public SendImagesStatusObserver(SendImagesActivity activity, RequestBody body) {
        this.activity = activity;
        this.body = body;
    }

    @Override
    public void onNext(Object p) {
        CarState state = (CarState) p;
        if (state.IsSuccess) {
            SendImagesActivity.getTvCarState(activity).setText(state.Status);
            SendImagesActivity.getTvStorageName(activity).setText(state.StorageName);
        } else {
            Logger2.root.log(state.ErrMsg, new Object[0]);
            // No count or delay is kept here, so retries go on for as long as the server answers
            // with failure.
            SendImagesActivity.requestCarState(activity, body);
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger2.log(e);
        // A stream error triggers the same retry as a failed response.
        SendImagesActivity.requestCarState(activity, body);
    }

    @Override
    public void onComplete() {

    }
}
