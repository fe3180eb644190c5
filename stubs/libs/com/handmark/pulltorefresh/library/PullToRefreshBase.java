// Stand-in for Android-PullToRefresh (com.handmark, not served by any registry): only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode { PULL_FROM_START, BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        header = new TextView(context);
        header.setText("正在刷新…");
        header.setPadding(0, 24, 0, 24);
        header.setGravity(android.view.Gravity.CENTER);
        header.setVisibility(GONE);
        // the refresh header is the list's first row, so item positions start at 1
        if (refreshableView instanceof ListView) ((ListView) refreshableView).addHeaderView(header, null, false);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    /** A drag down at the top refreshes; with BOTH a drag up at the end loads more. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && listener != null && !refreshing) {
            // A refresh starts only when the finger lifts after moving more than a sixth of the
            // view's height; the library instead tracks the pull as it happens and moves the
            // header with it.
            float dy = e.getY() - downY, min = getHeight() / 6f;
            if (dy > min && !refreshableView.canScrollVertically(-1)) {
                refreshing = true;
                header.setVisibility(VISIBLE);
                listener.onPullDownToRefresh(this);
            } else if (-dy > min && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
                // No loading footer appears for a pull up, whereas the library shows one at the
                // end.
                refreshing = true;
                listener.onPullUpToRefresh(this);
            }
        }
        return super.dispatchTouchEvent(e);
    }
}
