/*
 * onInterceptTouchEvent watches each gesture and takes it over once it becomes a horizontal drag.
 * onTouchEvent then moves the foreground between 0 and minus the background width, and snaps it
 * open or closed on release. open and close report through the SlideStateListener: beforeOpen
 * comes first, and onOpened or onClosed follows once the slide has finished.
 */
package com.elromex.tspcarsupervise.view.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row of two children: the background (first, laid at the right edge) and the foreground (second),
 * which a horizontal drag slides left to uncover the background.
 */
public class SlideTouchView extends FrameLayout implements ISlide {

    private final int touchSlop;
    /**
     * These hold the pointer position at ACTION_DOWN and the foreground's translation at that
     * moment, so a drag on an open row continues from where the row is.
     */
    private float downX, downY, startX;
    private boolean dragging;
    private int position;
    private SlideStateListener listener;

    public SlideTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // At least two children must exist by now, since the foreground is child 1.
        getForegroundView().setOnClickListener(v -> {
            if (listener != null) listener.onForegroundViewClick(this, v);
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View bg = getBackgroundView();
        // Coordinates are relative to this view, so r - l is its width: in a 1080 px row, a 240 px
        // background is placed from 840 to 1080.
        bg.layout(r - l - bg.getMeasuredWidth(), 0, r - l, b - t);
    }

    private int range() {
        return getBackgroundView().getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startX = getForegroundView().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A drag counts only past the touch slop and only when it is more horizontal than
                // vertical, so vertical list scrolling still works.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (listener != null) listener.clamping(this);
                }
                break;
        }
        // Until a drag is detected, events pass on to the children, so foreground clicks still
        // work.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is clamped to [-range, 0]: with a 240 px background and the row
                // starting closed, a move of -300 gives -240 and a move of +50 gives 0.
                float x = Math.max(-range(), Math.min(0, startX + ev.getX() - downX));
                getForegroundView().setTranslationX(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The row snaps by the halfway point: with range 240, -130 opens it and -100
                // closes it.
                if (getForegroundView().getTranslationX() < -range() / 2f) open(); else close();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean isOpen() {
        // Any nonzero offset counts as open, including a row still part-way through a slide.
        return getForegroundView().getTranslationX() != 0;
    }

    @Override
    public void open(boolean... smooth) {
        if (listener != null) listener.beforeOpen(this);
        // No argument or true animates the slide; false jumps at once.
        slideTo(-range(), smooth.length == 0 || smooth[0], true);
    }

    @Override
    public void close(boolean... smooth) {
        slideTo(0, smooth.length == 0 || smooth[0], false);
    }

    private void slideTo(float x, boolean smooth, boolean opened) {
        Runnable done = () -> {
            if (listener == null) return;
            // This runs after the 200 ms animation ends, or at once without animation, so the
            // listener hears the final state.
            if (opened) listener.onOpened(this); else listener.onClosed(this);
        };
        if (smooth) {
            getForegroundView().animate().translationX(x).setDuration(200).withEndAction(done);
        } else {
            getForegroundView().setTranslationX(x);
            done.run();
        }
    }

    @Override
    public int getPostion() {
        return position;
    }

    @Override
    public void setPostion(int position) {
        this.position = position;
    }

    @Override
    public View getBackgroundView() {
        return getChildAt(0);
    }

    @Override
    public View getForegroundView() {
        return getChildAt(1);
    }

    @Override
    public void setOnSlideStateListener(SlideStateListener l) {
        listener = l;
    }
}
