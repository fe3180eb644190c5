package app.device;

import android.content.Context;

public final class ContextHolder {
    public Context context;

    /**
     * The argument is ignored; context stays null until assigned.
     */
    public ContextHolder(CommonUtils commonUtils) {}
}
