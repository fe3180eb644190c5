/*
 * Binds the driver task history screen's views to fields on the activity and sends taps on the
 * back icon to the activity's onViewClicked handler. The constructor looks up each view by id
 * under the given root. unbind later nulls those fields and detaches the click listener, so it
 * must run after construction, and only once.
 */
package com.elromex.tspcarsupervise.ui.driverTask.driverTaskHistory;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elromex.tspcarsupervise.R;

public class DriverTaskHistoryActivity_ViewBinding implements Unbinder {
  public DriverTaskHistoryActivity activity;

  public View backView;

  @UiThread
  public DriverTaskHistoryActivity_ViewBinding(DriverTaskHistoryActivity activity, View view) {
    this.activity = activity;

    View backView = Utils.findRequiredView(view, R.id.back, "field 'back' and method 'onViewClicked'");
    activity.back = Utils.castView(backView, R.id.back, "field 'back'", ImageView.class);
    this.backView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    activity.right = Utils.findRequiredViewAsType(view, R.id.right, "field 'right'", TextView.class);
    activity.etSearchNumber = Utils.findRequiredViewAsType(view, R.id.et_search_number, "field 'etSearchNumber'", EditText.class);
    activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverTaskHistoryActivity activity = this.activity;
    // A second unbind call ends up here, because the first call already cleared this.activity.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.back = null;
    activity.title = null;
    activity.right = null;
    activity.etSearchNumber = null;
    activity.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
