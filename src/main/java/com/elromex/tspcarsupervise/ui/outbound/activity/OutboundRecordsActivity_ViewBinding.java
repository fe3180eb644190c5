/*
 * Binds the outbound records screen's views, including a RecyclerView and a SmartRefreshLayout, to
 * activity fields, and forwards back-icon taps to the activity's no-argument onViewClicked().
 * unbind nulls those fields and detaches the back listener. It needs the constructor to have run
 * first, and a second call throws IllegalStateException.
 */
package com.elromex.tspcarsupervise.ui.outbound.activity;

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

public class OutboundRecordsActivity_ViewBinding implements Unbinder {
  public OutboundRecordsActivity activity;

  public View backView;

  @UiThread
  public OutboundRecordsActivity_ViewBinding(OutboundRecordsActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    activity.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the handlers on the other screens, this one receives no view argument, which
        // works because back is the only view given a listener here.
        activity.onViewClicked();
      }
    });
    activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    activity.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    // These lookups are typed, so a layout whose recycler_view or smart_refresh_layout is of
    // another class throws at bind time.
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    activity.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutboundRecordsActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.back = null;
    activity.title = null;
    activity.right = null;
    activity.recyclerView = null;
    activity.smartRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
