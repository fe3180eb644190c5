package app.listener;

import android.media.MediaRecorder;

import com.elromex.tspcarsupervise.activity.VideoActivity;
import com.elromex.tspcarsupervise.utils.ToastUtils;

/**
 * Stops and releases the recorder and clears its field. The recording flag is reset so a new
 * recording can start.
 */
public class VideoRecorderErrorListener implements MediaRecorder.OnErrorListener {
    public final VideoActivity activity;

    public VideoRecorderErrorListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // stopRecord also drops an unfinished file, relocks the camera and resets the button.
        activity.stopRecord();
        ToastUtils.showToast("录制出错");
    }
}
