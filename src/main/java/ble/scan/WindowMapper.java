package ble.scan;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class WindowMapper implements Function<Observable<ScanEvent>, ObservableSource<ScanEvent>> {

    public final DebounceTransformer transformer;

    public WindowMapper(DebounceTransformer transformer) {
        this.transformer = transformer;
    }

    // A window closes once the timer fires after the latest event; only the first event of each window passes
    @Override
    public ObservableSource<ScanEvent> apply(final Observable<ScanEvent> upstream) {

        // Upstream is the published stream, so window and switchMap share one subscription to the
        // source rather than subscribing twice.
        return upstream.window(upstream.switchMap(transformer.switchSelector))
                       .flatMap(transformer.takeFirst)
                       .map(transformer.identity);
    }
}
