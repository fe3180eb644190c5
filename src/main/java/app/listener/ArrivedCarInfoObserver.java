/*
 * Handles the car state response for the arrived-car screen. A successful CarState is handed to
 * the activity to display. A failed one closes the loading dialog and shows an error dialog whose
 * confirm button finishes the activity. Stream errors are logged, close the loading dialog and
 * appear as a toast.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.ArrivedCarInfoActivity;
import com.elromex.tspcarsupervise.model.CarState;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import io.reactivex.observers.DisposableObserver;

import logging.Logger2;

public class ArrivedCarInfoObserver extends DisposableObserver {
    public final ArrivedCarInfoActivity activity;

    public ArrivedCarInfoObserver(ArrivedCarInfoActivity a) {
        activity = a;
    }

    @Override
    public void onNext(Object p) {
        CarState info = (CarState) p;
        if (info.IsSuccess) {
            ArrivedCarInfoActivity.showCarState(activity, info);
        } else {
            // On success the loading dialog is not closed here.
            activity.dismissDialog();
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText(info.ErrMsg)
                    .setConfirmText("确认")
                    .setConfirmClickListener(new FinishActivityClickListener(this))
                    .show();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger2.log(e);
        activity.dismissDialog();
        ToastUtils.showSingleToast(e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
