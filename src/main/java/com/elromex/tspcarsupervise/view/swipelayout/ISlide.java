/*
 * Contract for a swipeable item view: open/close state with optional smoothing, a stored position,
 * and access to its foreground and background views.
 */
package com.elromex.tspcarsupervise.view.swipelayout;

import android.view.View;

public interface ISlide {

    boolean isOpen();

    void open(boolean... smooth);

    void close(boolean... smooth);

    int getPostion();

    void setPostion(int position);

    View getBackgroundView();

    View getForegroundView();

    void setOnSlideStateListener(SlideStateListener l);

}
