/*
 * Runs one GET per subscription. subscribe casts payload to the URL string and extra to the
 * OkHttpClient, and any other types throw ClassCastException. It then enqueues the call with a
 * GeoCallback.
 */
package com.elromex.tspcarsupervise.http;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class GeoRequestSource implements ObservableOnSubscribe {

    public final int kind;
    public final Object payload;
    public final Object extra;
    
    public GeoRequestSource(Object payload, Object extra, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void subscribe(ObservableEmitter observableEmitter) {
        String url = (String) this.payload;
        OkHttpClient client = (OkHttpClient) this.extra;
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        call.enqueue(new GeoCallback(observableEmitter, url));
        // Registering cancel ties disposal to the in-flight call, so a subscriber that disposes
        // stops the network request.
        observableEmitter.setCancellable(() -> call.cancel());
    }
}
