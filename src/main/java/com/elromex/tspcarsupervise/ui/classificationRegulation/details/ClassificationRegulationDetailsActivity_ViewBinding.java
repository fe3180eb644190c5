/*
 * Binds the details activity's view fields to a layout and detaches them again. The constructor
 * looks up every id in source, checks its type and stores it on target, and wires the back arrow
 * to target.onViewClicked. unbind nulls the same fields and removes that listener. Each instance
 * binds one activity once, and unbind may run only once per instance.
 */
package com.elromex.tspcarsupervise.ui.classificationRegulation.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elromex.tspcarsupervise.R;

public class ClassificationRegulationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  public ClassificationRegulationDetailsActivity target;

  /**
   * Keeps the back view separately so unbind can still remove its click listener after target.back
   * has been cleared.
   */
  public View backView;

  @UiThread
  public ClassificationRegulationDetailsActivity_ViewBinding(
      final ClassificationRegulationDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id stops binding with an exception whose message includes the description string,
    // naming both the field and the click method that need it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is assigned, so a layout with
    // a different view type under back fails here.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops taps that arrive while a previous click is still pending, so a
    // quick double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Each remaining view is looked up and type-checked in one call; a missing or wrongly typed
    // view ends binding at that field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.divName = Utils.findRequiredViewAsType(source, R.id.divName, "field 'divName'", TextView.class);
    target.divCode = Utils.findRequiredViewAsType(source, R.id.divCode, "field 'divCode'", TextView.class);
    target.servedName = Utils.findRequiredViewAsType(source, R.id.servedName, "field 'servedName'", TextView.class);
    target.servedCode = Utils.findRequiredViewAsType(source, R.id.servedCode, "field 'servedCode'", TextView.class);
    target.mateCode = Utils.findRequiredViewAsType(source, R.id.mateCode, "field 'mateCode'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.orderNo, "field 'orderNo'", TextView.class);
    target.chassisNo = Utils.findRequiredViewAsType(source, R.id.chassisNo, "field 'chassisNo'", TextView.class);
    target.chassisNoNew = Utils.findRequiredViewAsType(source, R.id.chassisNoNew, "field 'chassisNoNew'", TextView.class);
    target.gpsBarCode = Utils.findRequiredViewAsType(source, R.id.gpsBarCode, "field 'gpsBarCode'", TextView.class);
    target.vehicleAttr = Utils.findRequiredViewAsType(source, R.id.vehicleAttr, "field 'vehicleAttr'", TextView.class);
    target.bxStatus = Utils.findRequiredViewAsType(source, R.id.bxStatus, "field 'bxStatus'", TextView.class);
    target.locName = Utils.findRequiredViewAsType(source, R.id.locName, "field 'locName'", TextView.class);
    target.refitName = Utils.findRequiredViewAsType(source, R.id.refitName, "field 'refitName'", TextView.class);
    target.gpsTime = Utils.findRequiredViewAsType(source, R.id.gpsTime, "field 'gpsTime'", TextView.class);
    target.gpsLocation = Utils.findRequiredViewAsType(source, R.id.gpsLocation, "field 'gpsLocation'", TextView.class);
    target.riskCode = Utils.findRequiredViewAsType(source, R.id.riskCode, "field 'riskCode'", TextView.class);
    target.riskType = Utils.findRequiredViewAsType(source, R.id.riskType, "field 'riskType'", TextView.class);
    target.riskReason = Utils.findRequiredViewAsType(source, R.id.riskReason, "field 'riskReason'", TextView.class);
    target.dataAdvice = Utils.findRequiredViewAsType(source, R.id.dataAdvice, "field 'dataAdvice'", TextView.class);
    target.startDt = Utils.findRequiredViewAsType(source, R.id.startDt, "field 'startDt'", TextView.class);
    target.days = Utils.findRequiredViewAsType(source, R.id.days, "field 'days'", TextView.class);
    target.vComment = Utils.findRequiredViewAsType(source, R.id.vComment, "field 'vComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassificationRegulationDetailsActivity target = this.target;
    // Fails fast on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every bound field on the activity is null, so code that runs later must not
    // touch them.
    target.back = null;
    target.title = null;
    target.divName = null;
    target.divCode = null;
    target.servedName = null;
    target.servedCode = null;
    target.mateCode = null;
    target.orderNo = null;
    target.chassisNo = null;
    target.chassisNoNew = null;
    target.gpsBarCode = null;
    target.vehicleAttr = null;
    target.bxStatus = null;
    target.locName = null;
    target.refitName = null;
    target.gpsTime = null;
    target.gpsLocation = null;
    target.riskCode = null;
    target.riskType = null;
    target.riskReason = null;
    target.dataAdvice = null;
    target.startDt = null;
    target.days = null;
    target.vComment = null;

    // Removing the listener means a late tap on back can no longer reach the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
