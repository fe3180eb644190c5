/*
 * Connects the details screen's fields to its layout and releases them again. The constructor
 * looks up every bound id inside the given root view and assigns it, cast to the declared type, to
 * the matching field on the activity. unbind clears those same fields. Construction must run on
 * the UI thread once the layout exists, and unbind may run only once per instance.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.view.TitleContentView;

public class TestRunDeclareDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private TestRunDeclareDetailsActivity target;

  @UiThread
  public TestRunDeclareDetailsActivity_ViewBinding(TestRunDeclareDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // requested class. The quoted field name goes into that error text, so a layout that drops any
    // of these ids fails here at bind time rather than later with a null field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.viewOrderNo = Utils.findRequiredViewAsType(source, R.id.viewOrderNo, "field 'viewOrderNo'", TitleContentView.class);
    target.viewChassisNo = Utils.findRequiredViewAsType(source, R.id.viewChassisNo, "field 'viewChassisNo'", TitleContentView.class);
    target.viewDlrCode = Utils.findRequiredViewAsType(source, R.id.viewDlrCode, "field 'viewDlrCode'", TitleContentView.class);
    target.viewDlrName = Utils.findRequiredViewAsType(source, R.id.viewDlrName, "field 'viewDlrName'", TitleContentView.class);
    target.viewDivName = Utils.findRequiredViewAsType(source, R.id.viewDivName, "field 'viewDivName'", TitleContentView.class);
    target.viewOrderDate = Utils.findRequiredViewAsType(source, R.id.viewOrderDate, "field 'viewOrderDate'", TitleContentView.class);
    target.viewMoveType = Utils.findRequiredViewAsType(source, R.id.viewMoveType, "field 'viewMoveType'", TitleContentView.class);
    target.viewCarStatus = Utils.findRequiredViewAsType(source, R.id.viewCarStatus, "field 'viewCarStatus'", TitleContentView.class);
    target.viewStartDt = Utils.findRequiredViewAsType(source, R.id.viewStartDt, "field 'viewStartDt'", TitleContentView.class);
    target.viewEndDt = Utils.findRequiredViewAsType(source, R.id.viewEndDt, "field 'viewEndDt'", TitleContentView.class);
    target.viewActualEndDt = Utils.findRequiredViewAsType(source, R.id.viewActualEndDt, "field 'viewActualEndDt'", TitleContentView.class);
    target.viewReqName = Utils.findRequiredViewAsType(source, R.id.viewReqName, "field 'viewReqName'", TitleContentView.class);
    target.viewReqPh = Utils.findRequiredViewAsType(source, R.id.viewReqPh, "field 'viewReqPh'", TitleContentView.class);
    target.viewCarModel = Utils.findRequiredViewAsType(source, R.id.viewCarModel, "field 'viewCarModel'", TitleContentView.class);
    target.viewDivRet = Utils.findRequiredViewAsType(source, R.id.viewDivRet, "field 'viewDivRet'", TitleContentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestRunDeclareDetailsActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so they can no longer be
    // reached through the activity after unbind.
    target.back = null;
    target.title = null;
    target.right = null;
    target.viewOrderNo = null;
    target.viewChassisNo = null;
    target.viewDlrCode = null;
    target.viewDlrName = null;
    target.viewDivName = null;
    target.viewOrderDate = null;
    target.viewMoveType = null;
    target.viewCarStatus = null;
    target.viewStartDt = null;
    target.viewEndDt = null;
    target.viewActualEndDt = null;
    target.viewReqName = null;
    target.viewReqPh = null;
    target.viewCarModel = null;
    target.viewDivRet = null;
  }
}
