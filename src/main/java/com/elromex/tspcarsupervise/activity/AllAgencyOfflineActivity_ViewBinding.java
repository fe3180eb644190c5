/*
 * ButterKnife binding for AllAgencyOfflineActivity. The constructor looks up the search box, the
 * search layout and the expandable list in the given root view and assigns them to the activity's
 * fields, failing if a view is absent. It also routes clicks on the btn_search view to the
 * activity's onClick, and unbind reverses all of this.
 */
package com.elromex.tspcarsupervise.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elromex.tspcarsupervise.R;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

public class AllAgencyOfflineActivity_ViewBinding implements Unbinder {
  public AllAgencyOfflineActivity target;

  public View viewBtnSearch;

  @UiThread
  public AllAgencyOfflineActivity_ViewBinding(final AllAgencyOfflineActivity target, View source) {
    this.target = target;

    View view;
    target.mBtnSearch = Utils.findRequiredViewAsType(source, R.id.rl_btn_search, "field 'mBtnSearch'", LinearLayout.class);
    target.mEtInputSearchNumber = Utils.findRequiredViewAsType(source, R.id.et_input_search_number, "field 'mEtInputSearchNumber'", EditText.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.exlist_agency_offline_all, "field 'mExpandableListView'", PullToRefreshExpandableListView.class);
    // The button is kept in viewBtnSearch so unbind can detach its listener, and
    // DebouncingOnClickListener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllAgencyOfflineActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSearch = null;
    target.mEtInputSearchNumber = null;
    target.mExpandableListView = null;

    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
