/*
 * Stateless transformer for compose() that sends any upstream error through a fresh
 * ErrorHandlerFunction, so subscribers receive a ResponseThrowable instead of the raw exception;
 * INSTANCE can be shared.
 */
package com.elromex.tspcarsupervise.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class ErrorResumeTransformer implements ObservableTransformer {

    public final static ErrorResumeTransformer INSTANCE = new ErrorResumeTransformer();

    @Override
    public final ObservableSource apply(Observable upstream) {
        return upstream.onErrorResumeNext(new ErrorHandlerFunction());
    }
}
