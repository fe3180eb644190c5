/*
 * Connects the detail activity's fields to the views of its layout, and routes clicks on back,
 * right, approve and refuse to onViewClicked. The constructor looks up each view in source, casts
 * it to the field's type and stores it on the target. The four clickable views are also kept in
 * this object, so unbind can remove their listeners. unbind works once: it nulls the target's
 * bound fields and the kept views, and a second call throws.
 */
package com.elromex.tspcarsupervise.ui.mobileBusinessApproval.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elromex.tspcarsupervise.R;

public class MobileBusinessApprovalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  public MobileBusinessApprovalDetailActivity target;

  /**
   * Each clickable view is kept here only so unbind can clear its listener after the target's
   * fields have been nulled.
   */
  public View backView;

  public View rightView;

  public View btThroughView;

  public View btRefusedView;

  @UiThread
  public MobileBusinessApprovalDetailActivity_ViewBinding(
      final MobileBusinessApprovalDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the text names the field and
    // method in that error; castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the one in
    // progress, which blocks rapid repeat taps from reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds the view and checks its
    // type in one step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvDlrCode = Utils.findRequiredViewAsType(source, R.id.tv_dlr_code, "field 'tvDlrCode'", TextView.class);
    target.tvDivCode = Utils.findRequiredViewAsType(source, R.id.tv_div_code, "field 'tvDivCode'", TextView.class);
    target.tvDivName = Utils.findRequiredViewAsType(source, R.id.tv_div_name, "field 'tvDivName'", TextView.class);
    target.tvDlrName = Utils.findRequiredViewAsType(source, R.id.tv_dlr_name, "field 'tvDlrName'", TextView.class);
    target.tvCarCode = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tvCarCode'", TextView.class);
    target.tvCno = Utils.findRequiredViewAsType(source, R.id.tv_cno, "field 'tvCno'", TextView.class);
    target.tvReceiptTime = Utils.findRequiredViewAsType(source, R.id.tv_receipt_time, "field 'tvReceiptTime'", TextView.class);
    target.tvStartAddr = Utils.findRequiredViewAsType(source, R.id.tv_start_addr, "field 'tvStartAddr'", TextView.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    target.tvVary = Utils.findRequiredViewAsType(source, R.id.tv_vary, "field 'tvVary'", TextView.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.tvBStartTime = Utils.findRequiredViewAsType(source, R.id.tv_b_start_time, "field 'tvBStartTime'", TextView.class);
    target.tvBEndTime = Utils.findRequiredViewAsType(source, R.id.tv_b_end_time, "field 'tvBEndTime'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.tvModifyCop = Utils.findRequiredViewAsType(source, R.id.tv_modify_cop, "field 'tvModifyCop'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvPassCity = Utils.findRequiredViewAsType(source, R.id.tv_pass_city, "field 'tvPassCity'", TextView.class);
    target.tvApplicant = Utils.findRequiredViewAsType(source, R.id.tv_applicant, "field 'tvApplicant'", TextView.class);
    target.tvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'tvSubmitTime'", TextView.class);
    // Approve and refuse go through the same find, cast, keep and listen steps as back and right.
    view = Utils.findRequiredView(source, R.id.bt_through, "field 'btThrough' and method 'onViewClicked'");
    target.btThrough = Utils.castView(view, R.id.bt_through, "field 'btThrough'", Button.class);
    btThroughView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_refused, "field 'btRefused' and method 'onViewClicked'");
    target.btRefused = Utils.castView(view, R.id.bt_refused, "field 'btRefused'", Button.class);
    btRefusedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileBusinessApprovalDetailActivity target = this.target;
    // This null check makes a second unbind fail at once instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views; the video player is not
    // among them, because initView finds it by id.
    target.back = null;
    target.title = null;
    target.right = null;
    target.tvOrderNo = null;
    target.tvDlrCode = null;
    target.tvDivCode = null;
    target.tvDivName = null;
    target.tvDlrName = null;
    target.tvCarCode = null;
    target.tvCno = null;
    target.tvReceiptTime = null;
    target.tvStartAddr = null;
    target.tvDevice = null;
    target.tvVary = null;
    target.tvBusiness = null;
    target.tvBStartTime = null;
    target.tvBEndTime = null;
    target.tvDestination = null;
    target.tvModifyCop = null;
    target.tvAddress = null;
    target.tvTel = null;
    target.tvPassCity = null;
    target.tvApplicant = null;
    target.tvSubmitTime = null;
    target.btThrough = null;
    target.btRefused = null;

    // Listeners are removed through the kept views, since the target's fields are already null at
    // this point.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    btThroughView.setOnClickListener(null);
    btThroughView = null;
    btRefusedView.setOnClickListener(null);
    btRefusedView = null;
  }
}
