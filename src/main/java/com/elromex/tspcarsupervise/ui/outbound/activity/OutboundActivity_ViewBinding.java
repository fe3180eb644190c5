/*
 * Connects OutboundActivity's fields to views in its layout and routes clicks to its
 * onViewClicked. The constructor looks up each required view by id and casts it to the field's
 * type. For the five clickable ids (back, right, iv_search, ll_search, bt_outbound) it also keeps
 * the view and installs a debouncing click listener that calls onViewClicked. unbind undoes this
 * once: it clears the target's fields, removes the listeners and drops the kept views. A second
 * call throws IllegalStateException.
 */
package com.elromex.tspcarsupervise.ui.outbound.activity;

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

public class OutboundActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  public OutboundActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners after the target's fields are
   * cleared.
   */
  public View backView;

  public View rightView;

  public View ivSearchView;

  public View llSearchView;

  public View btOutboundView;

  @UiThread
  public OutboundActivity_ViewBinding(final OutboundActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field and method
    // in the message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops rapid repeat taps, so one tap on submit sends at most one
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which does the lookup and cast in
    // one call without keeping the view.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etSearchNumber = Utils.findRequiredViewAsType(source, R.id.et_search_number, "field 'etSearchNumber'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_outbound, "field 'btOutbound' and method 'onViewClicked'");
    target.btOutbound = Utils.castView(view, R.id.bt_outbound, "field 'btOutbound'", Button.class);
    btOutboundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.slDetail = Utils.findRequiredViewAsType(source, R.id.sl_detail, "field 'slDetail'", ScrollView.class);
    target.carStateView = Utils.findRequiredViewAsType(source, R.id.carStateView, "field 'carStateView'", CarStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutboundActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails at this check rather
    // than part way through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.right = null;
    target.ivSearch = null;
    target.etSearchNumber = null;
    target.tvSearch = null;
    target.llSearch = null;
    target.btOutbound = null;
    target.slDetail = null;
    target.carStateView = null;

    // Removing the listeners drops their references to the activity along with the kept views.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    btOutboundView.setOnClickListener(null);
    btOutboundView = null;
  }
}
