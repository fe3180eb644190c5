/*
 * Connects InBoundActivity to its layout with ButterKnife's Utils. The constructor looks up each
 * required view by id, casts it and assigns it to the activity's field. Five of those views (back,
 * right, iv_search, ll_search, bt_collect) get DebouncingOnClickListeners that all forward to
 * onViewClicked, which tells them apart by view id. The view* fields keep those clickable views so
 * that unbind can detach their listeners after it has cleared the activity's fields.
 */
package com.elromex.tspcarsupervise.ui.Inbound.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.view.CarStateView;

public class InBoundActivity_ViewBinding implements Unbinder {
  public InBoundActivity target;

  public View viewBack;

  public View viewRight;

  public View viewIvSearch;

  public View viewLlSearch;

  public View viewBtCollect;

  @UiThread
  public InBoundActivity_ViewBinding(final InBoundActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap on collect cannot start two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // title, etSearchNumber, tvSearch, slDetail and carStateView are assigned without listeners,
    // because they are not part of the click set.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etSearchNumber = Utils.findRequiredViewAsType(source, R.id.et_search_number, "field 'etSearchNumber'", EditText.class
    );
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_collect, "field 'btCollect' and method 'onViewClicked'");
    target.btCollect = Utils.castView(view, R.id.bt_collect, "field 'btCollect'", Button.class);
    viewBtCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.slDetail = Utils.findRequiredViewAsType(source, R.id.sl_detail, "field 'slDetail'", ScrollView.class);
    target.carStateView = Utils.findRequiredViewAsType(source, R.id.carStateView, "field 'carStateView'", CarStateView.class
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    InBoundActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before the fields are nulled, so a partly failed unbind still counts as
    // unbound.
    this.target = null;

    target.back = null;
    target.title = null;
    target.right = null;
    target.ivSearch = null;
    target.etSearchNumber = null;
    target.tvSearch = null;
    target.llSearch = null;
    target.btCollect = null;
    target.slDetail = null;
    target.carStateView = null;

    // Removes each listener before dropping the reference, so the views no longer hold lambdas
    // that point back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
    viewBtCollect.setOnClickListener(null);
    viewBtCollect = null;
  }
}
