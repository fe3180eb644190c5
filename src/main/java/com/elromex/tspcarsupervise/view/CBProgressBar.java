/*
 * The only drawing state is max and progress; each setter asks for a redraw through
 * postInvalidate, which may be called off the main thread. onDraw sizes the ring from the view's
 * current size on every draw.
 */
package com.elromex.tspcarsupervise.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elromex.tspcarsupervise.R;

/**
 * Round progress bar of the upload list: a grey ring whose blue arc covers progress/max of it.
 */
public class CBProgressBar extends View {
    private int max = 100;
    private int progress = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CBProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the oval is inset by it so the thick line
        // stays inside the view: 100 by 80 gives a stroke of 8.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.blue));
        // The arc starts at the top (-90) and sweeps clockwise: progress 25 of 100 gives 90
        // degrees. A max of 0 or less draws no arc.
        canvas.drawArc(oval, -90, max > 0 ? 360f * progress / max : 0, false, paint);
    }
}
