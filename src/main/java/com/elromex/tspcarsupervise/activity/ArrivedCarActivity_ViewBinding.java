/*
 * ButterKnife binding for ArrivedCarActivity. The constructor finds the pull-to-refresh list and
 * the province TextView in the given root view, casts each to its type and fails if a view is
 * absent, then assigns them to the activity. unbind clears both fields and throws if the bindings
 * were already cleared.
 */
package com.elromex.tspcarsupervise.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elromex.tspcarsupervise.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ArrivedCarActivity_ViewBinding implements Unbinder {
  public ArrivedCarActivity target;

  @UiThread
  public ArrivedCarActivity_ViewBinding(ArrivedCarActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.arrived_car_list, "field 'mListView'", PullToRefreshListView.class);
    target.mTvArrivedCarProvince = Utils.findRequiredViewAsType(source, R.id.tv_arrived_car_province, "field 'mTvArrivedCarProvince'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrivedCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTvArrivedCarProvince = null;
  }
}
