/*
 * Takes the apply detail response for the declare details screen and stores it on the activity. On
 * success it copies the applicant name, phone, state, address and five image URLs into activity
 * fields, then asks the activity to bind them. A failed response shows an error dialog with the
 * server message instead. Stream errors are only logged, and completion does nothing.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.DeclareDetailsActivity;

import app.model2.ApplyDetail;

import io.reactivex.observers.DisposableObserver;

import logging.Logger2;

public class DeclareDetailsObserver extends DisposableObserver {
    public final DeclareDetailsActivity activity;

    public DeclareDetailsObserver(DeclareDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object p) {
        ApplyDetail detail = (ApplyDetail) p;
        // Stored even on failure, so activity.detail holds the latest response in both branches.
        activity.detail = detail;
        if (activity.detail.isSuccess()) {
            activity.name = activity.detail.getRuser();
            activity.telephone = activity.detail.getPhone();
            activity.state = activity.detail.getState();
            activity.address = activity.detail.getAddress();
            activity.imageUrl1 = activity.detail.getUrl1();
            activity.imageUrl2 = activity.detail.getUrl2();
            activity.imageUrl3 = activity.detail.getUrl3();
            activity.imageUrl4 = activity.detail.getUrl4();
            activity.imageUrl5 = activity.detail.getUrl5();
            // Called only after every field above is assigned.
            DeclareDetailsActivity.bindDetails(activity);
        } else {
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText(activity.detail.getErrMsg())
                    .setConfirmText("确认")
                    .setConfirmClickListener(new DeclareDetailsDismissListener(this))
                    .show();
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
