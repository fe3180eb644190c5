/*
 * setText rebuilds the tabs and wires each click to select its tab and then notify the listener.
 * setSelectedIndex only recolours, and selectedIndex is kept so a rebuild leaves the same tab
 * selected.
 */
package com.elromex.tspcarsupervise.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs made from a text such as "地点|任务|经销商"; one tab is selected at a time.
 */
public class SegmentControl extends LinearLayout {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private static final int BLUE = Color.parseColor("#1E88E5");

    private OnSegmentControlClickListener listener;
    private int selectedIndex;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setText(String text) {
        removeAllViews();
        // Limit -1 keeps trailing empty parts, so "a|b|" makes three tabs with the last one blank;
        // text must not be null.
        String[] items = text.split("\\|", -1);
        for (int i = 0; i < items.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 16, 0, 16);
            final int index = i;
            item.setOnClickListener(v -> {
                setSelectedIndex(index);
                if (listener != null) {
                    listener.onSegmentControlClick(index);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // If the stored index is past the new tab count, no tab is highlighted.
        setSelectedIndex(selectedIndex);
    }

    /**
     * This does not call the listener, so selecting from code raises no click event.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            item.setBackgroundColor(i == index ? BLUE : Color.WHITE);
            item.setTextColor(i == index ? Color.WHITE : BLUE);
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }
}
