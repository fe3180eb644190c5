/*
 * Builds scan-event transformers on one Scheduler. transformerFor picks a timer-window, debounce
 * or publish variant by type code, and wraps the chosen one in ThrottleTransformer. repeatAfter
 * takes events for a set number of milliseconds and then leaves resubscription to RepeatHandler.
 * Field initializers run before the constructor body sets scheduler, so the anonymous transformers
 * read scheduler only inside apply, when it is already set.
 */
package ble.scan;

import androidx.annotation.IntRange;

import ble.state.DefaultTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

public class ScanThrottle {

    /**
     * The quiet period, in seconds, that debounceTransformer waits before it emits.
     */
    private static final int TIME_THRESHOLD = 10;

    public final ObservableTransformer<ScanEvent, ScanEvent> debounceTransformer =
        new ObservableTransformer<ScanEvent, ScanEvent>() {
            @Override
            public ObservableSource<ScanEvent> apply(final Observable<ScanEvent> upstream) {

                // An event is emitted only after 10 seconds with no newer event; a steady stream
                // with gaps under 10 seconds emits nothing until it pauses.
                return upstream.debounce(TIME_THRESHOLD, TimeUnit.SECONDS, scheduler)
                               .map(new ScanEventMapper());
            }
        };

    public final Scheduler scheduler;

    public final ObservableTransformer<ScanEvent, ScanEvent> timerTransformer;

    public final ObservableTransformer<ScanEvent, ScanEvent> publishTransformer =
        new ObservableTransformer<ScanEvent, ScanEvent>() {
            @Override
            public ObservableSource<ScanEvent> apply(final Observable<ScanEvent> upstream) {

                // Inside the anonymous class, this is the transformer itself, not the enclosing
                // ScanThrottle.
                return upstream.publish(new ScanPublishSelector(this));
            }
        };

    // 2 selects the timer variant, 4 the debounce variant and 6 the publish variant
    public ObservableTransformer<ScanEvent, ScanEvent> transformerFor(final int type) {

        switch (type) {
            case 2:
                return new ThrottleTransformer(timerTransformer);

            case 4:
                return new ThrottleTransformer(debounceTransformer);

            case 6:
                return new ThrottleTransformer(publishTransformer);

            default:
                // Any other code, such as 0 or 3, gets the shared DefaultTransformer instance,
                // cast to the scan-event type.
                return (ObservableTransformer<ScanEvent, ScanEvent>) DefaultTransformer.INSTANCE;
        }
    }

    public ScanThrottle(final Scheduler scheduler) {
        this.scheduler = scheduler;
        // DebounceTransformer builds its timer from the scheduler it receives, so the scheduler
        // argument must be the one the other variants use.
        this.timerTransformer = new DebounceTransformer(this, scheduler);
    }

    /**
     * Returns an {@link ObservableTransformer} that takes events for the given number of
     * milliseconds and then resubscribes as decided by {@link RepeatHandler}.
     *
     * @param elapsed The length, in milliseconds, of the window during which events are taken.
     *
     * @return The corresponding {@link ObservableTransformer}.
     */
    public final ObservableTransformer<ScanEvent, ScanEvent> repeatAfter(
            @IntRange(from = 0, to = 4999) final int elapsed) {

        final long repeatTimeout = TimeUnit.SECONDS.toMillis(5);
        // For elapsed 1500 this is 5000 - 1500 = 3500 ms. The annotated range 0..4999 keeps the
        // difference positive, and Math.max clamps any larger elapsed to 0.
        final long startTimeout = Math.max(repeatTimeout - elapsed, 0);

        return new ObservableTransformer<ScanEvent, ScanEvent>() {
            @Override
            public ObservableSource<ScanEvent> apply(final Observable<ScanEvent> upstream) {

                // take completes each pass after elapsed milliseconds on the scheduler, and with 0
                // it completes at once. repeatWhen then hands the completion to RepeatHandler,
                // which receives this anonymous transformer.
                return upstream.take(elapsed, TimeUnit.MILLISECONDS, scheduler)
                               .repeatWhen(new RepeatHandler(this));
            }
        };
    }
}
