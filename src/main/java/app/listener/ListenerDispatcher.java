package app.listener;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import logging.Logger2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elromex.tspcarsupervise.activity.SendImagesActivity;
import com.elromex.tspcarsupervise.activity.SendVideoActivity;
import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.list.DealersMobileBusinessListActivity;
import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.list.DealersMobileBusinessListPresenter;
import com.elromex.tspcarsupervise.ui.report.activity.ReportActivity;
import com.elromex.tspcarsupervise.ui.report.activity.ReservoirManagementActivity;

import java.util.Objects;

/**
 * Triages event handling to the reusable bits elsewhere in the code base.
 */
public final class ListenerDispatcher implements
        SweetAlertDialog.OnSweetClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Identifies what code to execute, via a switch statement.
     */
    public final int kind;

    /**
     * Target Object, the recipient of callback.
     */
    public final Object target;

    /**
     * Constructor.
     * @param messenger reference to parent Object (e.g. Activity).
     * @param n type to select on in
     *          {@link ListenerDispatcher#onClick(SweetAlertDialog)}
     *          or {@link ListenerDispatcher#onItemClick(BaseQuickAdapter, View, int)}
     */
    public ListenerDispatcher(Object messenger, int n) {
        kind = n;
        target = messenger;
    }

    /**
     * Triggered if the user presses a bottom button on a
     * {@link SweetAlertDialog}; opens the location settings.
     *
     * @param dialog the SweetAlert being acted upon.
     */
    @Override
    public void onClick(SweetAlertDialog dialog) {
        // Kind 0 expects a SendImagesActivity, and any other kind a SendVideoActivity. The dialog
        // is dismissed before settings open.
        switch (kind) {
            case 0:
                SendImagesActivity a1 = (SendImagesActivity) target;
                dialog.dismiss();
                a1.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            default:
                SendVideoActivity a = (SendVideoActivity) target;
                dialog.dismiss();
                a.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
        }
    }

    /**
     * Either requests the approval detail of a dealer's mobile business,
     * or opens {@link ReportActivity} for the clicked storage entry.
     * @param adapter       the adapter view where the click occurred
     * @param view          the view within the adapter that was clicked
     * @param position      the position of the view in the adapter
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)  {
        // Kind 2 expects a DealersMobileBusinessListActivity, and any other kind a
        // ReservoirManagementActivity. A wrong target throws ClassCastException.
        switch (kind) {
            case 2:
                DealersMobileBusinessListActivity a = (DealersMobileBusinessListActivity) target;
                Logger2.logger.log("position = " + position);
                a.showMessageDialog("正在加载请稍后");
                DealersMobileBusinessListPresenter presenter = (DealersMobileBusinessListPresenter) a.presenter;
                // A null row throws NullPointerException here, before the request is made.
                presenter.getMobileBusinessApprovalDetail(Objects.requireNonNull(a.items.get(position)).id);
                break;
            default:
                ReservoirManagementActivity a1 = (ReservoirManagementActivity) target;
                Bundle bundle = new Bundle();
                // The clicked entry reaches ReportActivity under the key "data". A position beyond
                // storageList throws IndexOutOfBoundsException.
                bundle.putSerializable("data",a1.storageList.get(position));
                a1.jumpWithBundle(ReportActivity.class,bundle);
                break;
        }
    }
}
