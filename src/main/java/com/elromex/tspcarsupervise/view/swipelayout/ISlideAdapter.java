package com.elromex.tspcarsupervise.view.swipelayout;

import android.view.View;

/**
 * Adapter side of sliding rows; clicks on the listed view ids go to OnClickSlideItemListener.
 */
public interface ISlideAdapter {

    /**
     * get the views which should delegate each item's views click events
     * {@link #setOnClickSlideItemListener(OnClickSlideItemListener)}
     */
    int[] getBindOnClickViewsIds();

    void bindSlideState(View target);

    void bindSlidePosition(View target, int position);

    void setOnClickSlideItemListener(OnClickSlideItemListener l);

    void closeAll();

}
