/*
 * OkHttp interceptor that logs the method and URL before a request is sent. Only when the level is
 * BODY does it also log the status code and pretty-printed body after the reply returns.
 */
package com.elromex.tspcarsupervise.http.interceptor.logging;

import java.io.IOException;

import logging.Logger2;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and, at Level.BODY, the formatted reply body under the given tag.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level { BODY }

    private final String tag;
    /**
     * Stays null until setLevel is called, and until then only the request line is logged.
     */
    private Level level;

    public HttpLoggingInterceptor(String tag) {
        this.tag = tag;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger2.tag(tag).debug("--> %s %s", request.method(), request.url());
        Response response = chain.proceed(request);
        if (level == Level.BODY) {
            // peekBody copies at most 1 MiB without consuming the response, so downstream code can
            // still read the full body. A longer body is logged cut at that size.
            Logger2.tag(tag).debug("<-- %d %s", response.code(), JsonUtil.formatJson(response.peekBody(1024 * 1024).string()));
        }
        return response;
    }
}
