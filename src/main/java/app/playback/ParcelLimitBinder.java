package app.playback;

import android.os.Binder;
import android.os.IBinder;

public final class ParcelLimitBinder extends Binder {
    public static final int FLAGS = 0;

    static {
        // The suggested size is queried but not kept.
        if (e4.d0_2.a >= 30) {
            // getSuggestedMaxIpcSizeBytes exists only from API level 30 on.
            IBinder.getSuggestedMaxIpcSizeBytes();
        }
    }
}
