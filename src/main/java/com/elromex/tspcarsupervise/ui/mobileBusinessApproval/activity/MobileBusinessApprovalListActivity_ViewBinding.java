/*
 * Binds the mobile business approval list screen's views, including a RecyclerView and a
 * SmartRefreshLayout, to activity fields, and forwards back-icon taps to onViewClicked(View). The
 * constructor resolves views by id under the source root. unbind nulls those fields, detaches the
 * back listener, and throws if the bindings were already cleared.
 */
package com.elromex.tspcarsupervise.ui.mobileBusinessApproval.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elromex.tspcarsupervise.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MobileBusinessApprovalListActivity_ViewBinding implements Unbinder {
  public MobileBusinessApprovalListActivity activity;

  public View backView;

  @UiThread
  public MobileBusinessApprovalListActivity_ViewBinding(MobileBusinessApprovalListActivity activity,
      View source) {
    this.activity = activity;

    View view;
    // The view is looked up untyped first, so the same reference can be cast into activity.back,
    // stored in backView for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    activity.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    activity.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    activity.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileBusinessApprovalListActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.back = null;
    activity.title = null;
    activity.right = null;
    activity.recyclerView = null;
    activity.smartRefreshLayout = null;

    // Only the back icon received a listener, so it is the only view detached here; the other
    // fields are simply nulled above.
    backView.setOnClickListener(null);
    backView = null;
  }
}
