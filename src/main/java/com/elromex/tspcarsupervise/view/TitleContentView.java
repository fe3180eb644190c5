/*
 * Both text views are built in code. The title text is read once from the layout attributes, and
 * only the content view can be reached later, through the public field or the two setters.
 */
package com.elromex.tspcarsupervise.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One detail row: the title (android:title in the layout) on the left, the content on the right.
 */
public class TitleContentView extends LinearLayout {
    public final TextView contentView;

    public TitleContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView titleView = new TextView(context);
        // The attribute array has one entry, so the title is at index 0. A layout without
        // android:title gives null and an empty title.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        titleView.setText(a.getString(0));
        a.recycle();
        contentView = new TextView(context);
        contentView.setGravity(Gravity.END);
        addView(titleView);
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setContentColor(int color) {
        contentView.setTextColor(color);
    }
}
