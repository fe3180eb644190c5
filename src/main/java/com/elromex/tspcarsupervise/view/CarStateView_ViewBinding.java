/*
 * Fills the view fields of a CarStateView by looking up each layout id under a root view, and
 * later clears those same fields through the Unbinder contract. The constructor stores the target
 * and assigns all 31 fields (30 TextViews and one ImageView), and unbind() sets each of them back
 * to null. The target reference is the only state kept: it is non-null from construction until the
 * first unbind() call, and a second unbind() is rejected.
 */
package com.elromex.tspcarsupervise.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elromex.tspcarsupervise.R;

/**
 * Keeps the bound CarStateView so that unbind() knows which object's fields to clear.
 */
public class CarStateView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value means the bindings were already
   * cleared.
   */
  private CarStateView target;

  /**
   * Passes the target as its own lookup root, so this form only works when the ids live inside
   * CarStateView itself; the target must not be null, since it is dereferenced at once.
   */
  @UiThread
  public CarStateView_ViewBinding(CarStateView target) {
    this(target, target);
  }

  /**
   * Binds against any root view, for example an inflated layout that holds the ids rather than the
   * target itself.
   */
  @UiThread
  public CarStateView_ViewBinding(CarStateView target, View source) {
    // Stored before the lookups; if one lookup throws, the fields assigned before it keep their
    // views.
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or has the wrong type, and
    // the quoted string names the field in that error.
    target.tvCno = Utils.findRequiredViewAsType(source, R.id.tv_cno, "field 'tvCno'", TextView.class);
    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
    target.tvTicketCode = Utils.findRequiredViewAsType(source, R.id.tv_ticket_code, "field 'tvTicketCode'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'tvCarColor'", TextView.class);
    target.tvEngineType = Utils.findRequiredViewAsType(source, R.id.tv_engine_type, "field 'tvEngineType'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.tvCarCarrier = Utils.findRequiredViewAsType(source, R.id.tv_car_carrier, "field 'tvCarCarrier'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // ivDaohang is the only ImageView here, so its layout id must refer to an ImageView-compatible
    // view.
    target.ivDaohang = Utils.findRequiredViewAsType(source, R.id.iv_daohang, "field 'ivDaohang'", ImageView.class);
    target.tvLocationTime = Utils.findRequiredViewAsType(source, R.id.tv_location_time, "field 'tvLocationTime'", TextView.class);
    target.tvLocationState = Utils.findRequiredViewAsType(source, R.id.tv_location_state, "field 'tvLocationState'", TextView.class);
    target.tvOnlineState = Utils.findRequiredViewAsType(source, R.id.tv_online_state, "field 'tvOnlineState'", TextView.class);
    target.tvSleepState = Utils.findRequiredViewAsType(source, R.id.tv_sleep_state, "field 'tvSleepState'", TextView.class);
    target.tvWorkState = Utils.findRequiredViewAsType(source, R.id.tv_work_state, "field 'tvWorkState'", TextView.class);
    target.tvACCState = Utils.findRequiredViewAsType(source, R.id.tv_ACC_state, "field 'tvACCState'", TextView.class);
    target.tvLimpState = Utils.findRequiredViewAsType(source, R.id.tv_limp_state, "field 'tvLimpState'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvCarFleet = Utils.findRequiredViewAsType(source, R.id.tv_car_fleet, "field 'tvCarFleet'", TextView.class);
    target.tvDealAdvise = Utils.findRequiredViewAsType(source, R.id.tv_deal_advise, "field 'tvDealAdvise'", TextView.class);
    target.tvAgencyName = Utils.findRequiredViewAsType(source, R.id.tv_agency_name, "field 'tvAgencyName'", TextView.class);
    target.tvVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    target.tvFinalDate = Utils.findRequiredViewAsType(source, R.id.tv_final_date, "field 'tvFinalDate'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvStorageLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_storage_location_address, "field 'tvStorageLocationAddress'", TextView.class);
    target.tvStorageName = Utils.findRequiredViewAsType(source, R.id.tv_storage_name, "field 'tvStorageName'", TextView.class);
    // Each field assigned here has a matching null assignment in unbind(); a new field needs a
    // line in both places.
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
  }

  /**
   * Subclasses that override unbind() must call this version so the fields below are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the member can be nulled first while the fields are still cleared
    // through the copy.
    CarStateView target = this.target;
    // A second unbind() on the same instance fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the target's references to the bound views.
    target.tvCno = null;
    target.tvDeviceId = null;
    target.tvTicketCode = null;
    target.tvCarType = null;
    target.tvCarColor = null;
    target.tvEngineType = null;
    target.tvDestination = null;
    target.tvCarCarrier = null;
    target.tvLocation = null;
    target.ivDaohang = null;
    target.tvLocationTime = null;
    target.tvLocationState = null;
    target.tvOnlineState = null;
    target.tvSleepState = null;
    target.tvWorkState = null;
    target.tvACCState = null;
    target.tvLimpState = null;
    target.tvPhone = null;
    target.tvDriverName = null;
    target.tvCarFleet = null;
    target.tvDealAdvise = null;
    target.tvAgencyName = null;
    target.tvVerifyCode = null;
    target.tvFinalDate = null;
    target.tvContact = null;
    target.tvContactPhone = null;
    target.tvContent = null;
    target.tvDate = null;
    target.tvStorageLocationAddress = null;
    target.tvStorageName = null;
    // Last field cleared; this list must match the constructor's lookups.
    target.tvFlag = null;
  }
}
