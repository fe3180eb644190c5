/*
 * Owns one Retrofit instance, built the first time Holder.INSTANCE is used, and hands out service
 * proxies from it. Each outgoing request passes an interceptor that rewrites its full URL through
 * Urls.at before sending. Gson turns bodies to and from objects, and the call adapter lets service
 * methods return RxJava 2 types.
 */
package com.elromex.tspcarsupervise.http;

import android.content.Context;

import com.elromex.tspcarsupervise.utils.Urls;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services: relative paths go to the supervise server (Urls.URL), absolute
 * @POST addresses to their own host; Urls.at points any of them at the server the setting names.
 */
public class ApiClient {

    public static Context context;

    private final Retrofit retrofit;

    private ApiClient() {
        // All three timeouts are 60 seconds and apply to every service created from this client.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .hostnameVerifier(TrustAllHostnameVerifier.INSTANCE)
                .addInterceptor(chain -> {
                    // Runs after Retrofit has resolved relative paths against Urls.URL, so Urls.at
                    // always receives an absolute address.
                    Request request = chain.request();
                    return chain.proceed(request.newBuilder().url(Urls.at(request.url().toString())).build());
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Urls.URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Every service made here shares the one OkHttp client, its timeouts and its URL rewriting.
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * The JVM initialises this holder only on first access, so the client is built lazily and at
     * most once.
     */
    public static final class Holder {
        public static final ApiClient INSTANCE = new ApiClient();
    }
}
