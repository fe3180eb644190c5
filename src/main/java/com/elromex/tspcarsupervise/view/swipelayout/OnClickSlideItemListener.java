/*
 * Callbacks for clicks inside slidable items, given the item, the clicked view and its position.
 */
package com.elromex.tspcarsupervise.view.swipelayout;

import android.view.View;

public interface OnClickSlideItemListener {
    void onItemClick(ISlide slideView, View view, int position);

    void onClick(ISlide slideView, View view, int position);

}
