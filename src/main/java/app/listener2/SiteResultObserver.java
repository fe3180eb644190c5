/*
 * Gives each task list response to the fragment's static handler and ends the progress dialog on
 * either terminal event. The error path also logs the throwable; both paths share the same guarded
 * dismissal.
 */
package app.listener2;

import com.elromex.tspcarsupervise.fragment.SiteCustomizationFragment;

import io.reactivex.observers.DisposableObserver;

import logging.Logger2;
import app.model2.CheckListResponse;

/**
 * Hands each task list response to the fragment and closes the progress dialog on completion or error.
 */
public class SiteResultObserver extends DisposableObserver<CheckListResponse> {
    public final SiteCustomizationFragment fragment;

    public SiteResultObserver(SiteCustomizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(CheckListResponse checkListResponse) {
        SiteCustomizationFragment.handleTaskListResult(fragment, checkListResponse);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.logError(e);
        // The guard lets this run safely when no dialog exists or the dialog was already
        // dismissed.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onComplete() {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }
}
