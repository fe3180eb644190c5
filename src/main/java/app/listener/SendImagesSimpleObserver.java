/*
 * Shows the car state and storage name from a CarState response in the send images screen's text
 * views. A failed response only logs its error message through the root logger, and stream errors
 * are only logged.
 */
package app.listener;

import com.elromex.tspcarsupervise.activity.SendImagesActivity;
import com.elromex.tspcarsupervise.model.CarState;

import io.reactivex.observers.DisposableObserver;

import logging.Logger2;

public class SendImagesSimpleObserver extends DisposableObserver {
    public final SendImagesActivity activity;

    public SendImagesSimpleObserver(SendImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object p) {
        CarState info = (CarState) p;
        if (info.IsSuccess) {
            SendImagesActivity.getTvCarState(activity).setText(info.Status);
            SendImagesActivity.getTvStorageName(activity).setText(info.StorageName);
        } else {
            // The empty array means the message is logged with no format arguments.
            Logger2.root.log(info.ErrMsg, new Object[0]);
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger2.log(e);
    }

    @Override
    public void onComplete() {

    }
}
