/*
 * Passes MediaDrm events to a handler. Each event becomes one message whose what is the event code
 * and whose obj is the session id, sent to the handler y of the DefaultDrmSessionManager that
 * encloses the callback.
 */
package app.media.drm;

import android.media.MediaDrm;
import android.os.Handler;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;

import java.util.Objects;

public final class DrmEventListener implements MediaDrm.OnEventListener {

    public final com.google.android.exoplayer2.drm.g_2 sessionManager;

    public final com.google.android.exoplayer2.drm.f_2.b_2 callback;

    @Override
    public final void onEvent(MediaDrm drm, byte[] id, int event, int extra, byte[] data) {
        com.google.android.exoplayer2.drm.g_2 manager = sessionManager;
        com.google.android.exoplayer2.drm.f_2.b_2 listener = callback;
        // Throws NullPointerException if the listener was built with a null session manager.
        Objects.requireNonNull(manager);
        // The callback must be a DefaultDrmSessionManager.c_2 or this cast throws, and the handler
        // it leads to must be non-null.
        Handler handler = ((DefaultDrmSessionManager.c_2) listener).this$0.y;
        Objects.requireNonNull(handler);
        // extra and data are not included in the message.
        handler.obtainMessage(event, id).sendToTarget();
    }

    public DrmEventListener(com.google.android.exoplayer2.drm.g_2 sessionManager, com.google.android.exoplayer2.drm.f_2.b_2 callback) {
        this.sessionManager = sessionManager;
        this.callback = callback;
    }

}
