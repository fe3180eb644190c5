package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import logging.Logger2;
import app.model.AgencyCarBean;
import app.model2.AreaDealerGroup;
import app.model2.DealerSummary;
import app.model2.ListResponse;

import com.elromex.tspcarsupervise.activity.AllAgencyOfflineActivity;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the grouped dealer list. Every success replaces the whole list, and pageIndex still
 * advances.
 */
public class AgencyOfflineObserver extends DisposableObserver {
    /**
     * Reusable parent Activity.
     */
    public final AllAgencyOfflineActivity activity;

    /**
     * Having successfully loaded data from the server, appends each area name to
     * {@link AllAgencyOfflineActivity#groupTitles}
     * and a list of {@link AgencyCarBean} for its dealers
     * to {@link AllAgencyOfflineActivity#groupItems}.
     *
     * Then advances the page index and notifies the adapter.
     * On failure, shows an error dialog that finishes the activity.
     *
     * @param t {@link ListResponse} response from server.
     */
    @Override
    public void onNext(Object t) {
        ListResponse response = (ListResponse) t;
        if (response.isSuccess()) {
            // Both lists are cleared and refilled in the same loop, so groupTitles.get(i) and
            // groupItems.get(i) stay paired. Three areas give three titles and three bean lists.
            activity.groupTitles.clear();
            activity.groupItems.clear();

            List<AreaDealerGroup> groupInfo = response.getList();
            int groupInfoLength = groupInfo.size();

            for (int i=0;i<groupInfoLength;i++) {
                activity.groupTitles.add(groupInfo.get(i).getArea());
                List<DealerSummary> dealerInfo = groupInfo.get(i).getList();
                ArrayList<AgencyCarBean> beans = new ArrayList<>();
                int len = dealerInfo.size();
                for (int j=0;j<len;j++) {
                    // Constructor order is dealer, total, then the offline count.
                    beans.add(new AgencyCarBean(dealerInfo.get(j).getDealer(), dealerInfo.get(j).getTotal(), dealerInfo.get(j).getNoOnline()));
                }
                activity.groupItems.add(beans);
            }
            // An empty list still clears the screen and advances the page.
            activity.pageIndex++;
            activity.adapter.notifyDataSetChanged();
            for (int i = 0; i < activity.groupTitles.size(); i++) {
                activity.mExpandableListView.getRefreshableView().expandGroup(i);
            }
        } else {
            String error = response.getErrMsg();
            SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText("Sorry")
                    .setContentText(error)
                    .setConfirmText("确认")
                    .setConfirmClickListener(new FinishDialogListener(this))
                    .show();
        }
    }

    /**
     * Logs the failure.
     * @param e exception object thrown by the server.
     */
    @Override
    public void onError(Throwable e) {
        // onComplete is not called after an error, so the dialog and refresh are ended here too.
        Logger2.error(e);
        activity.dismissDialog();
        activity.mExpandableListView.onRefreshComplete();
    }

    /**
     * Executes {@link AllAgencyOfflineActivity#dismissDialog()}
     * and ends the refresh of the list view.
     */
    @Override
    public void onComplete() {
        activity.dismissDialog();
        activity.mExpandableListView.onRefreshComplete();
    }

    /**
     * Constructor.
     * @param a parent {@link AllAgencyOfflineActivity}.
     */
    public AgencyOfflineObserver(AllAgencyOfflineActivity a) {
        activity       = a;
    }
}
