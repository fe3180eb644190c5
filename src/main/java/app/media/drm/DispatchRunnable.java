/*
 * Runs one of three deferred actions chosen by type, casting target and argument to match. Type 0
 * calls c0 on the b_2 argument with the a and b fields of the a_2 target. Type 1 passes the
 * exception argument to t on the b field of the m_2.a_2 target. Any other value swaps a new
 * SurfaceTexture into a j_2.
 */
package app.media.drm;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import f4.m_2;

import g4.j_2;

public final class DispatchRunnable implements Runnable {

    public final int type;

    public final Object target;

    public final Object argument;

    /**
     * type must agree with the runtime classes of target and argument, or run throws
     * ClassCastException.
     */
    public DispatchRunnable(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                com.google.android.exoplayer2.drm.b_2.a_2 eventTarget = (com.google.android.exoplayer2.drm.b_2.a_2) target;
                ((com.google.android.exoplayer2.drm.b_2) argument).c0(eventTarget.a, eventTarget.b);
                break;
            case 1:
                m_2.a_2 rendererEvents = (m_2.a_2) target;
                Exception e = (Exception) argument;
                m_2 renderer = rendererEvents.b;
                renderer.t(e);
                break;
            // Every type other than 0 or 1, such as 2 or -1, takes this surface-swap branch.
            default:
                // Swap in a surface for the new texture, notify listeners, then release the old ones
                j_2 view = (j_2) target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) argument;
                SurfaceTexture oldSurfaceTexture = view.g;
                Surface oldSurface = view.h;
                Surface newSurface = new Surface(surfaceTexture);
                // The new texture and surface are stored before listeners are called, so a
                // listener that reads g or h already sees the new values.
                view.g = surfaceTexture;
                view.h = newSurface;

                for (j_2.b_2 listener : view.a) {
                    listener.z(newSurface);
                }

                // Both old values are null on the first swap, when nothing has been set yet. The
                // old ones are released only after every listener has received the new surface.
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }

                if (oldSurface != null) {
                    oldSurface.release();
                }
                break;
        }
    }

}
