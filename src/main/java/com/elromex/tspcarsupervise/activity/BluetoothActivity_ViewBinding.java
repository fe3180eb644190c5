/*
 * Binds BluetoothActivity's tvEngineType field to the tv_engine_type TextView when ButterKnife
 * binds the activity; unbind clears that field and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.elromex.tspcarsupervise.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elromex.tspcarsupervise.R;

public class BluetoothActivity_ViewBinding implements Unbinder {
    public BluetoothActivity target;

    @UiThread
    public BluetoothActivity_ViewBinding(BluetoothActivity target, View source) {
        this.target = target;

        target.tvEngineType = Utils.findRequiredViewAsType(source, R.id.tv_engine_type, "field 'tvEngineType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BluetoothActivity target = this.target;
        if (target == null)  throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvEngineType = null;
    }
}
