/*
 * When run, calls Z and then X on the b_2 with the request's a and b fields, and passes mode to X.
 */
package app.media.drm;

public final class DrmRetryRunnable implements Runnable {

    public final com.google.android.exoplayer2.drm.b_2.a_2 request;

    public final com.google.android.exoplayer2.drm.b_2 sessionManager;

    public final int mode;

    @Override
    public final void run() {
        this.sessionManager.Z(request.a, request.b);
        this.sessionManager.X(request.a, request.b, mode);
    }

    public DrmRetryRunnable(com.google.android.exoplayer2.drm.b_2.a_2 request, com.google.android.exoplayer2.drm.b_2 sessionManager, int mode) {
        this.request = request;
        this.sessionManager = sessionManager;
        this.mode = mode;
    }

}
