/*
 * Stateless transformer for compose() that runs subscription and upstream work on the RxJava io
 * pool and delivers results on the Android main thread, so subscribers can touch views.
 */
package com.elromex.tspcarsupervise.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SchedulerTransformer implements ObservableTransformer {

    public static final SchedulerTransformer INSTANCE = new SchedulerTransformer();

    @Override
    public final ObservableSource apply(Observable upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
