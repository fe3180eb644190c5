/*
 * Options subclass whose overrides call the parent and cast the result back to
 * GlideRequestOptions, so chained option calls keep the custom type. Each cast throws
 * ClassCastException if the parent returns another type. applyGlideOptions is the typed entry
 * GlideRequestManager.r uses to merge other options into a fresh instance.
 */
package com.elromex.tspcarsupervise.http;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import app.decode.c_2;

/**
 * 自定义Glide请求配置
 */
public final class GlideRequestOptions extends e0.e_2 {
    @CheckResult
    @NonNull
    public GlideRequestOptions applyGlideOptions(@NonNull e0.a_2<?> requestOptions) {
        // applyGlideOptions and a share one path; both call the parent's a.
        return (GlideRequestOptions) super.a(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public e0.a_2 a(@NonNull e0.a_2 requestOptions) {
        return (GlideRequestOptions) super.a(requestOptions);
    }

    @Override
    @NonNull
    public e0.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    @NonNull
    public e0.a_2 i() {
        // i sets the inherited flag t and returns this without calling the parent, so it changes
        // this object in place.
        super.t = true;
        return this;
    }

    @Override
    @CheckResult
    public e0.a_2 c_5() {
        return (GlideRequestOptions) super.c_5();
    }

    @Override
    @CheckResult
    public Object clone() {
        // clone and c_5 both return the parent's c_5 result cast to this class.
        return (GlideRequestOptions) super.c_5();
    }

    @Override
    @NonNull
    @CheckResult
    public e0.a_2 d(@NonNull Class resourceClass) {
        return (GlideRequestOptions) super.d(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public e0.a_2 e(@NonNull p.d_2 diskCacheStrategy) {
        return (GlideRequestOptions) super.e(diskCacheStrategy);
    }

    @Override
    @NonNull
    @CheckResult
    public e0.a_2 f(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.f(downsampleStrategy);
    }

    @Override
    @NonNull
    @CheckResult
    public e0.a_2 q(@NonNull c_2 option, @NonNull Object value) {
        return (GlideRequestOptions) super.q(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public e0.a_2 r(@NonNull n.b_2 signature) {
        return (GlideRequestOptions) super.r(signature);
    }

    @Override
    @NonNull
    @CheckResult
    public e0.a_2 s(boolean flag) {
        return (GlideRequestOptions) super.s(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public e0.a_2 v(@NonNull n.g_2 transformation) {
        // v passes true as the second argument to w instead of calling the parent's v.
        return (GlideRequestOptions) w(transformation, true);
    }

    @Override
    @NonNull
    @CheckResult
    public e0.a_2 x(boolean flag) {
        return (GlideRequestOptions) super.x(flag);
    }

    @Override
    @NonNull
    @CheckResult
    public e0.a_2 j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    @NonNull
    @CheckResult
    public e0.a_2 k() {
        return (GlideRequestOptions) super.k();
    }

    @Override
    @NonNull
    @CheckResult
    public e0.a_2 l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    @NonNull
    @CheckResult
    public e0.a_2 n(int width, int height) {
        return (GlideRequestOptions) super.n(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public e0.a_2 o(@NonNull Priority priority) {
        return (GlideRequestOptions) super.o(priority);
    }
}
