/*
 * Turns a dealer list response into the fragment's rows. On success the items list is rebuilt and
 * the adapter redrawn; on failure an error dialog shows the server's message. Each result that
 * reaches onNext or onError ends the fragment's refresh through completeRefresh.
 */
package app.listener2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.fragment.AccraditationDealerFragment;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

import logging.Logger2;
import app.model.SendInfo;
import app.model2.CheckDealerInfo;
import app.model2.DealerListResponse;

public class DealerObserver extends DisposableObserver<DealerListResponse>{
    public final AccraditationDealerFragment fragment;

    public DealerObserver(AccraditationDealerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(DealerListResponse dealerListResponse) {
        if (dealerListResponse.isSuccess()) {
            List<CheckDealerInfo> models = dealerListResponse.getList();
            // Items are cleared before copying, so each successful response replaces the whole
            // list rather than adding to it.
            fragment.items.clear();
            for (int i = 0; i < models.size(); i++) {
                // Each row keeps only the dealer id, name and count from its response entry.
                SendInfo info = new SendInfo(models.get(i).getDealerId(),models.get(i).getDealerName(),models.get(i).getCount());
                fragment.items.add(info);
            }
            AccraditationDealerFragment.completeRefresh(fragment);
            fragment.adapter.notifyDataSetChanged();
        } else {
            // The refresh ends before the dialog appears, so the spinner does not stay up behind
            // the error.
            AccraditationDealerFragment.completeRefresh(fragment);
            new SweetAlertDialog(fragment.getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Sorry")
                    .setContentText(dealerListResponse.getErrMsg())
                    .setConfirmText("确认")
                    .setConfirmClickListener(new DismissClickListener(this))
                    .show();
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed request keeps the current items and shows no dialog; it only logs the error and
        // ends the refresh.
        Logger2.logError(e);
        AccraditationDealerFragment.completeRefresh(fragment);
    }

    @Override
    public void onComplete() {

    }
}
