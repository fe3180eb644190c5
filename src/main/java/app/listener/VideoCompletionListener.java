/*
 * Restores the play icon on the play button when video playback reaches its end.
 */
package app.listener;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.widget.Button;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.activity.VideoActivity;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoActivity activity;

    public VideoCompletionListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        final Button btnVideoPlay = VideoActivity.getBtnVideoPlay(activity);
        // getDrawable(int) without a theme is the older Resources call, and it returns the play
        // icon from the mipmap resources.
        final Drawable media_play_drawable = activity.getResources().getDrawable(R.mipmap.vvc_ic_media_play);
        btnVideoPlay.setBackgroundDrawable(media_play_drawable);
    }
}
