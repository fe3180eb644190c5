package app.listener2;

import com.elromex.tspcarsupervise.fragment.SiteAbnormalFragment;

import app.model2.CheckListResponse;
import logging.Logger2;

import io.reactivex.observers.DisposableObserver;

/**
 * Sends each CheckListResponse to the site-abnormal fragment; any other item fails the cast.
 * Errors are logged and progress is dismissed.
 */
public class SiteAbnormalResultObserver extends DisposableObserver {

	public final SiteAbnormalFragment siteAbnormalFragment;

	public SiteAbnormalResultObserver(SiteAbnormalFragment siteAbnormalFragment) {
		this.siteAbnormalFragment = siteAbnormalFragment;
	}

	@Override
	public void onNext(Object o) {
		CheckListResponse checkListResponse = (CheckListResponse) o;
		SiteAbnormalFragment.handleTaskListResult(siteAbnormalFragment, checkListResponse);
	}

	@Override
	public void onError(Throwable e) {
		Logger2.handleError(e);
		SiteAbnormalFragment.dismissProgress(siteAbnormalFragment);
	}

	@Override
	public void onComplete() {
		SiteAbnormalFragment.dismissProgress(siteAbnormalFragment);
	}
}
