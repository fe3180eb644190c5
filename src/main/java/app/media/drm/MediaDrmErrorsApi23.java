/*
 * Reports whether a throwable is a MediaDrmResetException, a class available from API 23, and
 * returns false for null.
 */
package app.media.drm;

import android.media.MediaDrmResetException;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(23)
public final class MediaDrmErrorsApi23 {

    @DoNotInline
    public static final boolean isMediaDrmResetException(@Nullable Throwable e) {
        return e instanceof MediaDrmResetException;
    }
}
