/*
 * Request manager subclass whose k always creates a GlideRequestBuilder and whose r always hands
 * the parent a GlideRequestOptions. l builds a Bitmap request through k and applies
 * com.bumptech.glide.k_2.k, and loadDrawable loads a URL through m and H.
 */
package com.elromex.tspcarsupervise.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.c_2;

/**
 * 自定义Glide请求管理器
 */
public class GlideRequestManager extends com.bumptech.glide.k_2 {
    public GlideRequestManager(@NonNull c_2 glide, @NonNull com.bumptech.glide.manager.i lifecycle, @NonNull com.bumptech.glide.manager.n_2 treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public com.bumptech.glide.j_2 l() {
        return (GlideRequestBuilder) k(Bitmap.class).z_3(com.bumptech.glide.k_2.k);
    }

    @NonNull
    @CheckResult
    @Override
    public com.bumptech.glide.j_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @NonNull
    @CheckResult
    @Override
    public com.bumptech.glide.j_2 k(@NonNull Class resourceClass) {
        // The inherited a and b and this manager are passed in, so each builder is tied to the
        // manager that created it.
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadDrawable(@Nullable String url) {
        return (GlideRequestBuilder) m().H(url);
    }

    @Override
    public void r(@NonNull e0.e_2 requestOptions) {
        // Options not already of the custom type are merged into a new GlideRequestOptions by
        // applyGlideOptions before reaching the parent, so later chained calls on them keep the
        // custom type.
        if (!(requestOptions instanceof GlideRequestOptions)) {
            requestOptions = new GlideRequestOptions().applyGlideOptions(requestOptions);
        }
        super.r(requestOptions);
    }
}
