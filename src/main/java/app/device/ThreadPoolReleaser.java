/*
 * Implements ShutdownHandler by shutting down two executors and an Rx scheduler in a fixed order:
 * I/O executor, then scheduler, then callback executor.
 */
package app.device;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

public class ThreadPoolReleaser implements ShutdownHandler {
    public final ExecutorService ioExecutor;
    public final Scheduler scheduler;
    public final ExecutorService callbackExecutor;

    public ThreadPoolReleaser(ExecutorService ioExecutor, Scheduler scheduler, ExecutorService callbackExecutor) {
        this.ioExecutor = ioExecutor;
        this.scheduler = scheduler;
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public void shutdown() {
        // shutdown() lets queued tasks finish but rejects new ones, and it does not wait for them.
        // An exception here would skip the two later shutdowns.
        ioExecutor.shutdown();
        scheduler.shutdown();
        callbackExecutor.shutdown();
    }
}
