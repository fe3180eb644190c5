/*
 * Binds the offline list view to CarOffLineStateActivity: the constructor looks up the required
 * view in the given source and stores it in the activity's field, and unbind clears it again.
 */
package com.elromex.tspcarsupervise.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elromex.tspcarsupervise.R;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

public class CarOffLineStateActivity_ViewBinding implements Unbinder {
    public CarOffLineStateActivity target;

    @UiThread
    public CarOffLineStateActivity_ViewBinding(CarOffLineStateActivity target, View source) {
        this.target = target;

        // Throws if no view with this id exists in source or if it has another type; the
        // description string names the field in that error.
        target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.car_offline_state_plist, "field 'mExpandableListView'", PullToRefreshExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarOffLineStateActivity target = this.target;
        // target is set to null on the first call, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExpandableListView = null;
    }
}
