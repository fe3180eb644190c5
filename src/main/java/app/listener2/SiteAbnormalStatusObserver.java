/*
 * Connects an RxJava stream of check-list responses to SiteAbnormalFragment. Each emitted item is
 * cast and passed to the fragment's static result handler, and when the stream ends, whether it
 * completes or fails, the fragment's progress indicator is closed.
 */
package app.listener2;

import com.elromex.tspcarsupervise.fragment.SiteAbnormalFragment;

import app.model2.CheckListResponse;
import logging.Logger2;

import io.reactivex.observers.DisposableObserver;

/**
 * Behaves like SiteAbnormalCnoSearchObserver: responses go to handleTaskListResult, errors reach
 * Logger2, and dismissProgress runs after onComplete and after onError.
 */
public class SiteAbnormalStatusObserver extends DisposableObserver {

    public final SiteAbnormalFragment siteAbnormalFragment;

    public SiteAbnormalStatusObserver(SiteAbnormalFragment siteAbnormalFragment) {
        this.siteAbnormalFragment = siteAbnormalFragment;
    }

    @Override
    public void onNext(Object o) {
        // Any emitted item that is not a CheckListResponse makes this cast throw.
        CheckListResponse checkListResponse = (CheckListResponse) o;
        SiteAbnormalFragment.handleTaskListResult(siteAbnormalFragment, checkListResponse);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.handleError(e);
        // Progress is dismissed on failure too, so it does not stay on screen after an error.
        SiteAbnormalFragment.dismissProgress(siteAbnormalFragment);
    }

    @Override
    public void onComplete() {
        SiteAbnormalFragment.dismissProgress(siteAbnormalFragment);
    }
}
