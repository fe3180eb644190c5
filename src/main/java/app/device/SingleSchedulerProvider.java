/*
 * Builds a new single-threaded RxJava scheduler with RxBleThreadFactory threads on each get().
 * Holder.INSTANCE shares the provider, not the scheduler, so every call yields a separate
 * scheduler with its own thread.
 */
package app.device;

import com.polidea.rxandroidble2.internal.serialization.RxBleThreadFactory;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Objects;

public final class SingleSchedulerProvider implements bleshadow.javax.inject.Provider {
    public static final class Holder {
        public static final SingleSchedulerProvider INSTANCE = new SingleSchedulerProvider();
    }

    @Override
    public Object get() {
        Scheduler singleScheduler = RxJavaPlugins.createSingleScheduler(new RxBleThreadFactory());
        Objects.requireNonNull(singleScheduler, "Cannot return null from a non-@Nullable @Provides method");
        return singleScheduler;
    }
}
