/*
 * Binds CarAbnormalDataActivity's two annotated fields, the pull-to-refresh list and the
 * identifier TextView, to their views by id when ButterKnife binds the activity. unbind nulls both
 * and clears target, so a second unbind throws IllegalStateException and the activity must not
 * touch these views afterwards.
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

public class CarAbnormalDataActivity_ViewBinding implements Unbinder {
    public CarAbnormalDataActivity target;

    @UiThread
    public CarAbnormalDataActivity_ViewBinding(CarAbnormalDataActivity target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_abnormal, "field 'mListView'", PullToRefreshListView.class);
        target.mTvTopPan = Utils.findRequiredViewAsType(source, R.id.tv_top_pan, "field 'mTvTopPan'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarAbnormalDataActivity target = this.target;
        if (target == null)  throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mListView = null;
        target.mTvTopPan = null;
    }
}
