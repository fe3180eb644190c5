/*
 * Binds the headquarters check screen's views to activity fields. Taps on the back icon, the right
 * text, the search icon and the search row all go to the activity's single onViewClicked(View)
 * handler, which has to tell them apart by the view it receives. The constructor resolves every
 * view by id and keeps the four clickable views in fields so unbind can detach their listeners
 * later. unbind clears the activity fields first and throws if it is called a second time.
 */
package com.elromex.tspcarsupervise.ui.headquartersCheck.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elromex.tspcarsupervise.R;

public class HeadquartersCheckActivity_ViewBinding implements Unbinder {
  public HeadquartersCheckActivity activity;

  public View backView;

  public View rightView;

  public View searchIconView;

  public View searchLayoutView;

  @UiThread
  public HeadquartersCheckActivity_ViewBinding(HeadquartersCheckActivity activity, View view) {
    this.activity = activity;

    View backView = Utils.findRequiredView(view, R.id.back, "field 'back' and method 'onViewClicked'");
    activity.back = Utils.castView(backView, R.id.back, "field 'back'", ImageView.class);
    this.backView = backView;
    // The debouncing listener suppresses clicks that come in quick succession, so a fast double
    // tap calls onViewClicked once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    View rightView = Utils.findRequiredView(view, R.id.right, "field 'right' and method 'onViewClicked'");
    activity.right = Utils.castView(rightView, R.id.right, "field 'right'", TextView.class);
    this.rightView = rightView;
    rightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    View searchIconView = Utils.findRequiredView(view, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    activity.ivSearch = Utils.castView(searchIconView, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    this.searchIconView = searchIconView;
    searchIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // The edit text and the search label get no listener; only the four views kept in fields
    // respond to taps.
    activity.etSearchNumber = Utils.findRequiredViewAsType(view, R.id.et_search_number, "field 'etSearchNumber'", EditText.class);
    activity.tvSearch = Utils.findRequiredViewAsType(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    View searchLayoutView = Utils.findRequiredView(view, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    activity.llSearch = Utils.castView(searchLayoutView, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    this.searchLayoutView = searchLayoutView;
    searchLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mListView = Utils.findRequiredViewAsType(view, R.id.listview, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadquartersCheckActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this.activity before anything else makes a repeated unbind hit the exception above
    // instead of nulling the fields a second time.
    this.activity = null;

    activity.back = null;
    activity.title = null;
    activity.right = null;
    activity.ivSearch = null;
    activity.etSearchNumber = null;
    activity.tvSearch = null;
    activity.llSearch = null;
    activity.mListView = null;

    // Each stored view is given a null listener so it stops holding the anonymous listener, which
    // captures the activity.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
