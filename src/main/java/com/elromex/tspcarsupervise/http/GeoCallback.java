/*
 * Bridges one OkHttp asynchronous call to an RxJava emitter. A failure becomes onError, and a
 * response is emitted once, followed by onComplete. When AppConstants.logDisabled is false, the
 * url and error, or the code, message and body, are logged.
 */
package com.elromex.tspcarsupervise.http;

import logging.Logger2;
import com.elromex.tspcarsupervise.utils.AppConstants;

import io.reactivex.ObservableEmitter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GeoCallback implements Callback {
    public final ObservableEmitter emitter;
    public final String url;

    public GeoCallback(ObservableEmitter emitter, String url) {
        this.emitter = emitter;
        this.url = url;
    }
    
    @Override
    public void onFailure(Call call, IOException e) {
        if (!AppConstants.logDisabled) {
            Object[] objArr = {url, e.getMessage()};
            Logger2.error(e, "GeoClient onFailure: url=%s, error=%s", objArr);
        }
        // Checking isDisposed first avoids signalling a subscriber that has already cancelled.
        if (!emitter.isDisposed()) {
            emitter.onError(e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!AppConstants.logDisabled) {
            try {
                // peekBody buffers a separate copy of the body, so logging does not consume the
                // stream the subscriber reads later.
                Object[] objArr = {
                        response.code(),
                        response.message(),
                        response.peekBody(Long.MAX_VALUE).string()                        
                };
                Logger2.logger.debug("GeoClient onResponse: code=%d, message=%s, body=%s", objArr);
            } catch (IOException ex) {
                Logger2.error(ex, "GeoClient read response body failed");
            }
        }
        // The subscriber takes ownership of the response and must close it. When nobody is
        // listening, the response is closed here so its connection is released.
        if (!emitter.isDisposed()) {
            emitter.onNext(response);
            emitter.onComplete();
        } else {
            response.close();
        }
    }
}
