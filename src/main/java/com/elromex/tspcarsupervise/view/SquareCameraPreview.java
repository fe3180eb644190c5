/*
 * camera and isFocusReady are set from outside, and a touch refocuses only when both allow it. The
 * size getters report the laid-out size, which is 0 before layout.
 */
package com.elromex.tspcarsupervise.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * 相机预览控件：预览启动后，手指抬起时让相机重新对焦
 */
public class SquareCameraPreview extends SurfaceView {
    public Camera camera;
    public boolean isFocusReady;

    public SquareCameraPreview(Context context) {
        super(context);
    }

    public SquareCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void setIsFocusReady(boolean isFocusReady) {
        this.isFocusReady = isFocusReady;
    }

    public int getViewWidth() {
        return getWidth();
    }

    public int getViewHeight() {
        return getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isFocusReady && camera != null) {
            camera.cancelAutoFocus();
            camera.autoFocus(null);
        }
        // Returning true for every event keeps the whole gesture coming to this view; without it,
        // ACTION_UP would not arrive after an unhandled ACTION_DOWN.
        return true;
    }
}
