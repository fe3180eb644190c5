/*
 * Reports the app's target SDK version from the package manager, using the Context that
 * contextProvider supplies on each get().
 */
package app.device;

import android.content.Context;

public final class TargetSdkVersionProvider implements bleshadow.javax.inject.Provider {
    public final bleshadow.javax.inject.Provider<Context> contextProvider;

    public TargetSdkVersionProvider(bleshadow.javax.inject.Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).targetSdkVersion;
        } catch (Throwable ignored) {
            return Integer.MAX_VALUE;
        }
    }
}
