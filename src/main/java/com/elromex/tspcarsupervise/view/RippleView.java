package com.elromex.tspcarsupervise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame the layouts wrap a button in; screens show or hide the button through it.
 */
public class RippleView extends FrameLayout {

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
