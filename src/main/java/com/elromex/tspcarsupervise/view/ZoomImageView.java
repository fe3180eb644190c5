/*
 * Every gesture edits zoomMatrix, and applyZoom pushes it to the view in MATRIX mode, so changes
 * accumulate. onTouchEvent feeds the scale detector first, and passes events to the drag and
 * double-tap detector only while no pinch is running.
 */
package com.elromex.tspcarsupervise.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的图片：双指缩放，单指拖动，双击还原
 */
public class ZoomImageView extends AppCompatImageView {
    public final Matrix zoomMatrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous event and is applied around the fingers'
                // focus: 1.1 enlarges by 10% and the focus point stays put.
                zoomMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyZoom();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the old position minus the new one, so they are
                // negated to move the image with the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyZoom();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitToView();
                return true;
            }
        });
    }

    /**
     * 设置照片，fit 为 true 时把照片整张缩放到控件中间
     */
    public void setImageBitmapPhoto(Bitmap bitmap, boolean fit) {
        setImageBitmap(bitmap);
        if (fit) {
            // The fit is posted so that it runs after layout, when getWidth and getHeight are no
            // longer 0.
            post(this::fitToView);
        }
    }

    public void fitToView() {
        if (getDrawable() == null) {
            return;
        }
        RectF src = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        // CENTER scales uniformly and centres the image: a 4000 by 3000 image in a 1000 by 1000
        // view becomes 1000 by 750, placed 125 px from the top.
        zoomMatrix.setRectToRect(src, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        applyZoom();
    }

    public void applyZoom() {
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(zoomMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getScaleType() != ScaleType.MATRIX) {
            // Before the first gesture the view still uses its layout scale type, so the matrix
            // starts from what is on screen instead of jumping to identity.
            zoomMatrix.set(getImageMatrix());
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
