/*
 * Connects ArrivedCarInfoActivity's annotated fields to the views of its layout and wires the
 * abnormal-detail row to the activity's onClick. The constructor, run when ButterKnife.bind is
 * called on the activity, finds each view by id, checks its type and assigns it to the target's
 * public field; unbind later clears all those fields and the click listener. Views are usable only
 * between construction and unbind, and a second unbind throws.
 */
package com.elromex.tspcarsupervise.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elromex.tspcarsupervise.R;

public class ArrivedCarInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    public ArrivedCarInfoActivity target;

    @UiThread
    public ArrivedCarInfoActivity_ViewBinding(ArrivedCarInfoActivity target, View source) {
        this.target = target;

        // Each lookup passes a field description that ButterKnife puts into its error when the id
        // is absent from the layout or the view has another type, so the layout must contain every
        // listed id.
        target.mTvCommSearchInfoContent = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_content, "field 'mTvCommSearchInfoContent'", TextView.class);
        target.mTvCommSearchInfoDate = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_date, "field 'mTvCommSearchInfoDate'", TextView.class);
        target.mTvCommSearchInfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_phone, "field 'mTvCommSearchInfoPhone'", TextView.class);
        target.mTvCommSearchInfoUnderpanId = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_underpan_id, "field 'mTvCommSearchInfoUnderpanId'", TextView.class);
        target.mTvCommSearchInfoDriverName = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_driver_name, "field 'mTvCommSearchInfoDriverName'", TextView.class);
        target.mTvCommSearchInfoCarFleet = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_car_fleet, "field 'mTvCommSearchInfoCarFleet'", TextView.class);
        target.mTvCommSearchInfoLocationState = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_location_state, "field 'mTvCommSearchInfoLocationState'", TextView.class);
        target.mTvCommSearchInfoSleepState = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_sleep_state, "field 'mTvCommSearchInfoSleepState'", TextView.class);
        target.mTvCommSearchInfoOnlineState = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_online_state, "field 'mTvCommSearchInfoOnlineState'", TextView.class);
        target.mTvCommSearchInfoDealAdvise = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_deal_advise, "field 'mTvCommSearchInfoDealAdvise'", TextView.class);
        target.mTvCommSearchInfoLocation = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_location, "field 'mTvCommSearchInfoLocation'", TextView.class);
        target.mTvCommSearchInfoLocationTime = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_location_time, "field 'mTvCommSearchInfoLocationTime'", TextView.class);
        target.mTvCommSearchInfoDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_device_id, "field 'mTvCommSearchInfoDeviceId'", TextView.class);
        target.mTvCommSearchInfoAgencyName = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_agency_name, "field 'mTvCommSearchInfoAgencyName'", TextView.class);
        target.mTvCommSearchInfoCarrierName = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_car_carrier, "field 'mTvCommSearchInfoCarrierName'", TextView.class);
        target.mTvCommSearchInfoCarType = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_car_type, "field 'mTvCommSearchInfoCarType'", TextView.class);
        target.mTvCommSearchInfoTicketCode = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_ticket_code, "field 'mTvCommSearchInfoTicketCode'", TextView.class);
        target.mTvCommSearchInfoVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_verify_code, "field 'mTvCommSearchInfoVerifyCode'", TextView.class);
        target.mTvCommSearchInfoFinalDate = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_final_date, "field 'mTvCommSearchInfoFinalDate'", TextView.class);
        target.mTvCommSearchInfoWorkState = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_work_state, "field 'mTvCommSearchInfoWorkState'", TextView.class);
        target.mTvCommSearchInfoContact = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_contact, "field 'mTvCommSearchInfoContact'", TextView.class);
        target.mTvCommSearchInfoContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_comm_search_info_contact_phone, "field 'mTvCommSearchInfoContactPhone'", TextView.class);
        target.mCommSearchStateInfo = Utils.findRequiredViewAsType(source, R.id.ll_arrived, "field 'mCommSearchStateInfo'", LinearLayout.class);
        target.mtvAbnormalNum = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_info_num, "field 'mtvAbnormalNum'", TextView.class);
        View view;
        // The row is looked up once as a plain View so the same instance can be cast into the
        // field and also kept for removing the listener in unbind.
        view = Utils.findRequiredView(source, R.id.rl_abnormal_detail, "field 'mRlAbnormalDetail' and method 'onClick'");
        target.mRlAbnormalDetail = Utils.castView(view, R.id.rl_abnormal_detail, "field 'mRlAbnormalDetail'", RelativeLayout.class);
        this.abnormalDetailView = view;
        // DebouncingOnClickListener drops a rapid second tap, so one double tap does not start the
        // detail screen twice. The anonymous listener captures target, keeping the activity
        // reachable while it stays attached to the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    /**
     * Kept only so unbind can detach the click listener; nulling the target's field alone would
     * leave the listener on the view.
     */
    public View abnormalDetailView;

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local lets the field be nulled first while the view fields below are
        // still reachable through the local.
        ArrivedCarInfoActivity target = this.target;
        // A second call after a completed unbind fails here because target was already set to
        // null.
        if (target == null)  throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling the view fields releases the activity's references to the view tree; a later
        // showCarState call would then hit NullPointerException.
        target.mTvCommSearchInfoContent = null;
        target.mTvCommSearchInfoDate = null;
        target.mTvCommSearchInfoPhone = null;
        target.mTvCommSearchInfoUnderpanId = null;
        target.mTvCommSearchInfoDriverName = null;
        target.mTvCommSearchInfoCarFleet = null;
        target.mTvCommSearchInfoLocationState = null;
        target.mTvCommSearchInfoSleepState = null;
        target.mTvCommSearchInfoOnlineState = null;
        target.mTvCommSearchInfoDealAdvise = null;
        target.mTvCommSearchInfoLocation = null;
        target.mTvCommSearchInfoLocationTime = null;
        target.mTvCommSearchInfoDeviceId = null;
        target.mTvCommSearchInfoAgencyName = null;
        target.mTvCommSearchInfoCarrierName = null;
        target.mTvCommSearchInfoCarType = null;
        target.mTvCommSearchInfoTicketCode = null;
        target.mTvCommSearchInfoVerifyCode = null;
        target.mTvCommSearchInfoFinalDate = null;
        target.mTvCommSearchInfoWorkState = null;
        target.mTvCommSearchInfoContact = null;
        target.mTvCommSearchInfoContactPhone = null;
        target.mCommSearchStateInfo = null;
        target.mtvAbnormalNum = null;
        target.mRlAbnormalDetail = null;
        // Removing the listener drops the reference to the activity that the view held through it,
        // before the view itself is released.
        this.abnormalDetailView.setOnClickListener(null);
        this.abnormalDetailView = null;
    }
}
