/*
 * Subclass of com.bumptech.glide.j_2 whose overrides call the parent and cast the result back to
 * GlideRequestBuilder, so chained calls keep the custom type. Each of these casts throws
 * ClassCastException if a parent method returns any other type. centerCropBuilder passes
 * DownsampleStrategy.c and a new w.i to t.
 */
package com.elromex.tspcarsupervise.http;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import app.decode.c_2;

/**
 * 自定义Glide请求构建器
 */
public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.j_2 {
    public GlideRequestBuilder(@NonNull com.bumptech.glide.c_2 glide, @NonNull com.bumptech.glide.k_2 requestManager, @NonNull Class transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> centerCropBuilder() {
        return (GlideRequestBuilder) t(DownsampleStrategy.c, new w.i());
    }

    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> c_5() {
        return (GlideRequestBuilder<TranscodeType>) super.c_5();
    }

    @Override
    @CheckResult
    public Object clone() {
        // clone returns whatever c_5 returns, so both copy paths give the same typed result.
        return c_5();
    }

    // `loadXXX` methods

    @Override
    @NonNull
    @CheckResult
    public com.bumptech.glide.j_2 G(@Nullable Object object) {
        return (GlideRequestBuilder) I(object);
    }

    @Override
    @NonNull
    @CheckResult
    public com.bumptech.glide.j_2 H(@Nullable String url) {
        return (GlideRequestBuilder) I(url);
    }

    @Override
    @NonNull
    @CheckResult
    public com.bumptech.glide.j_2 F(@Nullable Bitmap bitmap) {
        // After loading through I, a bitmap load also passes e0.e_2.y(p.d_2.a) to z_3.
        return (GlideRequestBuilder) I(bitmap).z_3(e0.e_2.y(p.d_2.a));
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.j_2 y(@Nullable e0.d_2 listener) {
        return (GlideRequestBuilder) super.y(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.j_2 z_3(@NonNull e0.a_2 requestOptions) {
        return (GlideRequestBuilder) super.z_3(requestOptions);
    }

    // Methods in RequestOptions

    @Override
    @CheckResult
    @NonNull
    public e0.a_2 a(@NonNull e0.a_2 requestOptions) {
        // a is routed to the parent's z_3, not to the parent's a, so options applied through
        // either method take the same path.
        return (GlideRequestBuilder) super.z_3(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public e0.a_2 d(@NonNull Class resourceClass) {
        return (GlideRequestBuilder) super.d(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public e0.a_2 e(@NonNull p.d_2 diskCacheStrategy) {
        return (GlideRequestBuilder) super.e(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public e0.a_2 f(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder) super.f(downsampleStrategy);
    }

    @Override
    @NonNull
    public e0.a_2 i() {
        // i sets the inherited flag t and returns this without calling the parent, so it changes
        // this builder in place.
        t = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public e0.a_2 j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    @CheckResult
    @NonNull
    public e0.a_2 k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    @CheckResult
    @NonNull
    public e0.a_2 l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    @CheckResult
    @NonNull
    public e0.a_2 n(int width, int height) {
        return (GlideRequestBuilder) super.n(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public e0.a_2 o(@NonNull Priority priority) {
        return (GlideRequestBuilder) super.o(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public e0.a_2 q(@NonNull c_2 option, @NonNull Object value) {
        return (GlideRequestBuilder) super.q(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public e0.a_2 r(@NonNull n.b_2 signature) {
        return (GlideRequestBuilder) super.r(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public e0.a_2 s(boolean flag) {
        return (GlideRequestBuilder) super.s(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public e0.a_2 v(@NonNull n.g_2 transformation) {
        // v passes true as the second argument to w; the parent's v is not called.
        return (GlideRequestBuilder) w(transformation, true);
    }

    @Override
    @CheckResult
    @NonNull
    public e0.a_2 x(boolean flag) {
        return (GlideRequestBuilder) super.x(flag);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull p.d_2 diskCacheStrategy) {
        // These named wrappers expose e, n and s with a GlideRequestBuilder return type, so
        // callers need no cast.
        return (GlideRequestBuilder) super.e(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        return (GlideRequestBuilder) super.n(width, height);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> skipCache(boolean isSkip) {
        return (GlideRequestBuilder) super.s(isSkip);
    }
}
