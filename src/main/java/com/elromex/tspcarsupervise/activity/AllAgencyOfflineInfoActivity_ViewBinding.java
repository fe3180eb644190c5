/*
 * ButterKnife binding for AllAgencyOfflineInfoActivity. The constructor finds the header TextView
 * and the pull-to-refresh list in the given root view, casts each to its type and fails if a view
 * is absent, then assigns them to the activity's fields. unbind clears those fields and throws if
 * it is called a second time.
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

public class AllAgencyOfflineInfoActivity_ViewBinding implements Unbinder {
  public AllAgencyOfflineInfoActivity target;

  @UiThread
  public AllAgencyOfflineInfoActivity_ViewBinding(AllAgencyOfflineInfoActivity target, View source) {
    this.target = target;

    target.mTvArrivedCarProvince = Utils.findRequiredViewAsType(source, R.id.tv_arrived_car_province, "field 'mTvArrivedCarProvince'", TextView.class);
    target.mArrivedCarList = Utils.findRequiredViewAsType(source, R.id.arrived_car_list, "field 'mArrivedCarList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllAgencyOfflineInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvArrivedCarProvince = null;
    target.mArrivedCarList = null;
  }
}
