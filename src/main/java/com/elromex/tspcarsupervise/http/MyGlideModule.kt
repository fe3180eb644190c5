/*
 * Glide module that makes Glide fetch every GlideUrl as an InputStream through OkHttp instead of
 * its default HTTP stack.
 */
package com.elromex.tspcarsupervise.http

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import okhttp3.OkHttpClient

class MyGlideModule : AppGlideModule() {

    /**
     * A fresh OkHttpClient with default builder settings is created on each registration.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // 注册基于 OkHttp 的 URL 加载器
        registry.replace(GlideUrl::class.java, InputStream::class.java,
                OkHttpUrlLoader.Factory(OkHttpClient.Builder().build()))
    }

}
