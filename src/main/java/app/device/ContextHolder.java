/*
 * Keeps one static Context for shared use; the constructor ignores its argument.
 */
package app.device;

import android.content.Context;

public final class ContextHolder {
    public static Context context;

    public ContextHolder(CommonUtils commonUtils) {}
}
