/*
 * Detects MediaDrmStateException and derives an integer error code from its diagnostic info
 * string, passing it through d0_2.q and then d0_2.p.
 */
package app.media.drm;

import android.media.MediaDrm;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import e4.d0_2;

@RequiresApi(21)
public final class MediaDrmErrorsApi21 {

    @DoNotInline
    public static final int getDiagnosticErrorCode(Throwable e) {
        // This cast is unchecked, so callers should confirm isMediaDrmStateException first or it
        // throws ClassCastException.
        String diagInfo=((MediaDrm.MediaDrmStateException)e).getDiagnosticInfo();
        return d0_2.p(d0_2.q(diagInfo));
    }

    @DoNotInline
    public static final boolean isMediaDrmStateException(@Nullable Throwable e) {
        return e instanceof MediaDrm.MediaDrmStateException;
    }
}
