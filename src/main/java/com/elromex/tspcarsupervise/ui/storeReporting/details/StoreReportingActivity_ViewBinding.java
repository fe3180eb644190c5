/*
 * Connects the activity's view fields to views in the inflated layout and routes clicks on the
 * back, refresh and report views to its onViewClicked. The constructor looks up each id in source;
 * ButterKnife's Utils throws when a required view is missing or has the wrong type. The three
 * clickable views are kept so that unbind can detach their listeners. unbind nulls every field it
 * set and throws if called again.
 */
package com.elromex.tspcarsupervise.ui.storeReporting.details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elromex.tspcarsupervise.R;

public class StoreReportingActivity_ViewBinding implements Unbinder {
    /**
     * This is nulled first in unbind, and that null is how a second unbind is detected.
     */
    public StoreReportingActivity target;

    /**
     * These three views are kept only so unbind can remove their click listeners.
     */
    public View backView;
    public View reportView;
    public View refreshView;

    @UiThread
    public StoreReportingActivity_ViewBinding(final StoreReportingActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message if the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession. A fast
        // double tap therefore cannot start two reports or two refreshes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are looked up and cast in one call.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
        target.tvMarketGroup = Utils.findRequiredViewAsType(source, R.id.tvMarketGroup, "field 'tvMarketGroup'", TextView.class);
        target.tvDealerName = Utils.findRequiredViewAsType(source, R.id.tvDealerName, "field 'tvDealerName'", TextView.class);
        target.tvStorageName = Utils.findRequiredViewAsType(source, R.id.tvStorageName, "field 'tvStorageName'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvIsReport = Utils.findRequiredViewAsType(source, R.id.tvIsReport, "field 'tvIsReport'", TextView.class);
        target.tvOldLon = Utils.findRequiredViewAsType(source, R.id.tvOldLon, "field 'tvOldLon'", TextView.class);
        target.tvOldLat = Utils.findRequiredViewAsType(source, R.id.tvOldLat, "field 'tvOldLat'", TextView.class);
        target.tvOldAddress = Utils.findRequiredViewAsType(source, R.id.tvOldAddress, "field 'tvOldAddress'", TextView.class);
        // The refresh view is bound the same way as back: looked up, cast, stored and given a
        // forwarding listener.
        view = Utils.findRequiredView(source, R.id.tvRefresh, "field 'tvRefresh' and method 'onViewClicked'");
        target.tvRefresh = Utils.castView(view, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvLon = Utils.findRequiredViewAsType(source, R.id.tvLon, "field 'tvLon'", TextView.class);
        target.tvLat = Utils.findRequiredViewAsType(source, R.id.tvLat, "field 'tvLat'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        // The report button uses the same pattern, and its click also ends up in onViewClicked,
        // which switches on the view id.
        view = Utils.findRequiredView(source, R.id.bt_report, "field 'btReport' and method 'onViewClicked'");
        target.btReport = Utils.castView(view, R.id.bt_report, "field 'btReport'", Button.class);
        reportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreReportingActivity target = this.target;
        // A second unbind fails here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.right = null;
        target.tvMarketGroup = null;
        target.tvDealerName = null;
        target.tvStorageName = null;
        target.tvName = null;
        target.tvIsReport = null;
        target.tvOldLon = null;
        target.tvOldLat = null;
        target.tvOldAddress = null;
        target.tvRefresh = null;
        target.tvLon = null;
        target.tvLat = null;
        target.tvAddress = null;
        target.btReport = null;

        // Removing the listeners means the views no longer hold references to the activity through
        // the anonymous classes.
        backView.setOnClickListener(null);
        backView = null;
        reportView.setOnClickListener(null);
        reportView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
