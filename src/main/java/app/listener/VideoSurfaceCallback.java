/*
 * Ties the camera's life to the preview surface. surfaceCreated opens and configures the camera
 * and starts the preview. surfaceDestroyed stops the preview and releases the camera. The
 * activity's camera and previewReady fields are the state shared with the recording code.
 */
package app.listener;

import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.elromex.tspcarsupervise.activity.VideoActivity;

public class VideoSurfaceCallback implements SurfaceHolder.Callback {
    public final VideoActivity activity;

    public VideoSurfaceCallback(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        try {
            // Any camera left from an earlier surface is released first, since Camera.open fails
            // while this app still holds the camera.
            if (activity.camera != null) {
                activity.camera.release();
                activity.camera = null;
            }
            activity.camera = Camera.open();
            Camera.Parameters params = activity.camera.getParameters();
            // Continuous video focus is set only when the device lists it, because setting an
            // unsupported mode makes setParameters throw.
            if (params.getSupportedFocusModes().contains("continuous-video")) {
                params.setFocusMode("continuous-video");
            }
            params.setPreviewFrameRate(20);
            params.setPictureFormat(ImageFormat.JPEG);
            // "jpeg-quality" and "orientation" are raw parameter keys of the old Camera API, and
            // they are sent as text with setParameters.
            params.set("jpeg-quality", 100);


            // In portrait the sensor image is rotated 90 degrees for both display and output. In
            // landscape the display is left unrotated.
            if (activity.getResources().getConfiguration().orientation
                    != Configuration.ORIENTATION_LANDSCAPE) {
                params.set("orientation", "portrait");
                params.set("rotation", 90);
                activity.camera.setDisplayOrientation(90);
            }
            else
            {
                params.set("orientation", "landscape");
                activity.camera.setDisplayOrientation(0);
            }
            activity.camera.setParameters(params);
            activity.camera.setPreviewDisplay(holder);
            activity.camera.startPreview();
            // previewReady is set only after startPreview succeeds, so surfaceDestroyed stops only
            // a preview that is running.
            activity.previewReady = true;
        }
        catch (Exception e) {
            // Any failure while opening or configuring the camera is only printed, and
            // previewReady stays false.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (activity.camera != null) {
            // stopPreview is called only for a running preview, and previewReady is cleared so
            // that a later surface starts clean.
            if (activity.previewReady) {
                activity.camera.stopPreview();
                activity.previewReady = false;
            }
            // The camera is released here, but the field keeps the released object, and
            // surfaceCreated releases whatever the field holds before opening a new camera.
            activity.camera.release();
        }
    }
}
