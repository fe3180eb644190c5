/*
 * RxJava observer for the site-abnormal chassis search: each emitted CheckListResponse is handed
 * to the fragment's static result handler, and on either completion or error the fragment's
 * progress indicator is dismissed.
 */
package app.listener2;

import com.elromex.tspcarsupervise.fragment.SiteAbnormalFragment;

import app.model2.CheckListResponse;
import logging.Logger2;

import io.reactivex.observers.DisposableObserver;

/**
 * Sends check-list responses to the site-abnormal fragment. Progress is dismissed when the
 * stream completes or fails.
 */
public class SiteAbnormalCnoSearchObserver extends DisposableObserver{

    public final SiteAbnormalFragment siteAbnormalFragment;

    public SiteAbnormalCnoSearchObserver(SiteAbnormalFragment siteAbnormalFragment){
        this.siteAbnormalFragment = siteAbnormalFragment;
    }

    @Override
    public void onNext(Object o) {
        // The stream is raw, so any other emitted type fails this cast with ClassCastException.
        CheckListResponse checkListResponse = (CheckListResponse) o;
        SiteAbnormalFragment.handleTaskListResult(siteAbnormalFragment, checkListResponse);
    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged before dismissing, so a failed search leaves the previous list as it
        // was.
        Logger2.handleError(e);
        SiteAbnormalFragment.dismissProgress(siteAbnormalFragment);
    }

    @Override
    public void onComplete() {
        SiteAbnormalFragment.dismissProgress(siteAbnormalFragment);
    }
}
