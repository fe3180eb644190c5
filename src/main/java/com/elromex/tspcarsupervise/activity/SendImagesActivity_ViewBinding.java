/*
 * Binds the engine-type text view of a SendImagesActivity and later releases it. The constructor
 * looks the view up by id in the given root view; unbind clears it and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.elromex.tspcarsupervise.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elromex.tspcarsupervise.R;

public class SendImagesActivity_ViewBinding implements Unbinder {
  public SendImagesActivity target;

  @UiThread
  public SendImagesActivity_ViewBinding(SendImagesActivity target, View source) {
    this.target = target;

    target.tvEngineType = Utils.findRequiredViewAsType(source, R.id.tv_engine_type, "field 'tvEngineType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendImagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEngineType = null;
  }
}
