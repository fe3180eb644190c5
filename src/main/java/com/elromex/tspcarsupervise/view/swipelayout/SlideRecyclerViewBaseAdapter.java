/*
 * Rows report their state through the SlideStateListener callbacks: onOpened and onClosed keep
 * openSlides current, while clamping and beforeOpen close every other row. bindSlideState wires a
 * row view's listener and clicks, and bindSlidePosition updates its position on each bind.
 */
package com.elromex.tspcarsupervise.view.swipelayout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for rows made of SlideTouchView: one row open at a time, rows close when the list scrolls, and
 * clicks on the foreground or on the views in getBindOnClickViewsIds go to the OnClickSlideItemListener.
 */
public abstract class SlideRecyclerViewBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ISlideAdapter, SlideStateListener<ISlide> {

    /**
     * A row is listed only once its opening has finished, so a row still animating open is not in
     * the list yet.
     */
    private final List<ISlide> openSlides = new ArrayList<>();
    private OnClickSlideItemListener itemListener;

    public void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) closeAll();
            }
        });
    }

    @Override
    public void bindSlideState(View target) {
        ISlide slide = (ISlide) target;
        slide.setOnSlideStateListener(this);
        for (int id : getBindOnClickViewsIds()) {
            // Every id from getBindOnClickViewsIds must exist in the row, because findViewById's
            // result is used directly.
            target.findViewById(id).setOnClickListener(v -> {
                // The position is read at click time, so a recycled row reports the position from
                // its latest bind.
                if (itemListener != null) itemListener.onClick(slide, v, slide.getPostion());
            });
        }
    }

    @Override
    public void bindSlidePosition(View target, int position) {
        ISlide slide = (ISlide) target;
        slide.setPostion(position);
        // The row closes without animation, so a recycled view does not show the previous row as
        // open.
        if (slide.isOpen()) slide.close(false);
    }

    @Override
    public void setOnClickSlideItemListener(OnClickSlideItemListener l) {
        itemListener = l;
    }

    @Override
    public void closeAll() {
        // The loop iterates a copy because onClosed removes from openSlides, and onClosed runs at
        // once when a row closes without animation.
        for (ISlide slide : new ArrayList<>(openSlides)) slide.close();
    }

    private void closeOthers(ISlide keep) {
        for (ISlide slide : new ArrayList<>(openSlides)) if (slide != keep) slide.close();
    }

    @Override
    public void clamping(ISlide slideView) {
        closeOthers(slideView);
    }

    @Override
    public void beforeOpen(ISlide slideView) {
        closeOthers(slideView);
    }

    @Override
    public void onOpened(ISlide slideView) {
        if (!openSlides.contains(slideView)) openSlides.add(slideView);
    }

    @Override
    public void onClosed(ISlide slideView) {
        openSlides.remove(slideView);
    }

    @Override
    public void onForegroundViewClick(ISlide slideView, View foregroundView) {
        // Tapping an open row only closes it; the item click fires only for a closed row.
        if (slideView.isOpen()) slideView.close();
        else if (itemListener != null) itemListener.onItemClick(slideView, foregroundView, slideView.getPostion());
    }
}
