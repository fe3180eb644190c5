package app.media.drm;

public final class DrmConstants {

    /**
     * Always 0. It is set in the static block before the read below.
     */
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        // Reading the constant initializes its class
        com.google.android.exoplayer2.drm.c_2.b_2 value = com.google.android.exoplayer2.drm.c_2.b_2.E;
    }
}
