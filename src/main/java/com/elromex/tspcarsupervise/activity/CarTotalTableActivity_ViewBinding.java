/*
 * Binds CarTotalTableActivity's search row, input field and list, and routes clicks on the search
 * button to its onClick. The constructor finds each required view in the given source and assigns
 * it to the activity's fields. unbind reverses this once, nulling the fields and detaching the
 * click listener.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CarTotalTableActivity_ViewBinding implements Unbinder {
    public CarTotalTableActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    public View viewBtnSearch;

    @UiThread
    public CarTotalTableActivity_ViewBinding(final CarTotalTableActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view has another type, so the
        // layout must contain all three views.
        target.mBtnSearch = Utils.findRequiredViewAsType(source, R.id.rl_btn_search, "field 'mBtnSearch'", LinearLayout.class);
        target.mEtInputSearchNumber = Utils.findRequiredViewAsType(source, R.id.et_input_search_number, "field 'mEtInputSearchNumber'", EditText.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.car_total_table_list, "field 'mListView'", PullToRefreshListView.class);
        // The click is attached to btn_search, a different view from rl_btn_search, which is only
        // stored in mBtnSearch.
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
        viewBtnSearch = view;
        // The debouncing listener drops rapid repeated clicks, so a double tap does not run the
        // search twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarTotalTableActivity target = this.target;
        // After the first unbind target is null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnSearch = null;
        target.mEtInputSearchNumber = null;
        target.mListView = null;

        // Removing the listener stops the button from holding a reference to the unbound activity
        // through the anonymous click handler.
        viewBtnSearch.setOnClickListener(null);
        viewBtnSearch = null;
    }
}
