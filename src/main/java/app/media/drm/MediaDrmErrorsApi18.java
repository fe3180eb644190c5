/*
 * Tests whether a throwable is one of two MediaDrm exceptions available from API 18. A null input
 * gives false because instanceof is false for null. @DoNotInline keeps each reference to these
 * classes inside its own method.
 */
package app.media.drm;

import android.media.DeniedByServerException;
import android.media.NotProvisionedException;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(18)
public final class MediaDrmErrorsApi18 {

    @DoNotInline
    public static final boolean isNotProvisioned(@Nullable Throwable e) {
        return e instanceof NotProvisionedException;
    }

    @DoNotInline
    public static final boolean isDeniedByServer(@Nullable Throwable e) {
        return e instanceof DeniedByServerException;
    }
}
