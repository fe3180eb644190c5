/*
 * Callbacks for a slidable item's clamping, before-open, opened and closed states and foreground
 * clicks, typed to the concrete ISlide.
 */
package com.elromex.tspcarsupervise.view.swipelayout;

import android.view.View;

public interface SlideStateListener<T extends ISlide> {

    void clamping(T slideView);

    void beforeOpen(T slideView);

    void onOpened(T slideView);

    void onClosed(T slideView);

    void onForegroundViewClick(T slideView, View foregroundView);
}
