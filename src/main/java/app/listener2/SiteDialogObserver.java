/*
 * Sends every task list response to the fragment's static handleTaskListResult and closes the
 * progress dialog at the end. RxJava delivers at most one terminal event per stream, onError or
 * onComplete, so the dialog closes whichever way the stream ends; an error is logged first.
 */
package app.listener2;

import com.elromex.tspcarsupervise.fragment.SiteCustomizationFragment;

import io.reactivex.observers.DisposableObserver;

import logging.Logger2;
import app.model2.CheckListResponse;

/**
 * Passes each task list response to the fragment and closes the progress dialog when the stream
 * completes or fails.
 */
public class SiteDialogObserver extends DisposableObserver<CheckListResponse> {
    public final SiteCustomizationFragment fragment;

    public SiteDialogObserver(SiteCustomizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(CheckListResponse checkListResponse) {
        SiteCustomizationFragment.handleTaskListResult(fragment, checkListResponse);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.logError(e);
        // The null and isShowing checks let this run when no dialog was created or it is already
        // closed.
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
