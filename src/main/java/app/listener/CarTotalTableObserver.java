/*
 * Fills the activity's province-summary list from a CarTotalDisResponse and keeps the refresh
 * state of the pull-to-refresh list in step with each outcome.
 */
package app.listener;

import app.model2.CarTotalDisResponse;
import app.model2.ProvinceSummary;

import com.elromex.tspcarsupervise.activity.CarTotalTableActivity;

import io.reactivex.observers.DisposableObserver;

import logging.Logger2;

/**
 * A successful non-empty page replaces all items and moves pageIndex forward. An empty success
 * only ends the refresh. A failure ends the refresh and dismisses the dialog.
 */
public class CarTotalTableObserver extends DisposableObserver {

    public final CarTotalTableActivity activity;

    public CarTotalTableObserver(CarTotalTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        CarTotalDisResponse response = (CarTotalDisResponse) result;
        if (response.isSuccess()) {
            if (response.getList().size() != 0) {
                // Because items are cleared before the new rows are added, each page replaces the
                // previous one. For example, a second page with 5 rows leaves exactly 5 items.
                activity.items.clear();
                for (ProvinceSummary summary : response.getList()) {
                    activity.items.add(summary);
                }
                // pageIndex advances only after a non-empty page, so the next pull-up requests the
                // following page. An empty page leaves it unchanged.
                activity.pageIndex++;
                activity.mListView.onRefreshComplete();
                // The adapter is told only when items actually changed.
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.mListView.onRefreshComplete();
            }
        } else {
            activity.mListView.onRefreshComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger2.logError(e);
        activity.mListView.onRefreshComplete();
        activity.dismissDialog();
    }

    @Override
    public void onComplete() {
        // This is the dismissal on the success path, after onNext has run for the emitted
        // response.
        activity.dismissDialog();
    }
}
