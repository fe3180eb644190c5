package com.elromex.tspcarsupervise.http;

import android.graphics.Point;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.r_2;
import com.google.android.exoplayer2.w_2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import e4.d0_2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import m3.f0_2;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class GeoRequestSource implements ObservableOnSubscribe, e4.n_2.a_2, b4.h.h_2.a_2 {

    public final int kind;
    public final Object payload;
    public final Object extra;
    
    public GeoRequestSource(Object payload, Object extra, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    // 按视口限制求出最小可用像素数, 再为轨道组中的每个格式生成轨道信息
    @Override
    public List a(int groupIndex, f0_2 trackGroup, int[] formatSupport) {
        b4.h.d_2 parameters = (b4.h.d_2) payload;
        int[] mixedMimeTypeSupport = (int[]) extra;
        Ordering<Integer> ordering = b4.h.i;
        int mixedSupport = mixedMimeTypeSupport[groupIndex];
        int viewportWidth = parameters.i;
        int viewportHeight = parameters.j;
        boolean orientationMayChange = parameters.k;
        int maxPixels = Integer.MAX_VALUE;
        if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
            for (int index = 0; index < trackGroup.a; index++) {
                com.google.android.exoplayer2.n_2 format = trackGroup.d[index];
                int width = format.q;
                if (width > 0) {
                    int height = format.r;
                    if (height > 0) {
                        int maxHeight;
                        int maxWidth;
                        if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                            maxHeight = viewportWidth;
                            maxWidth = viewportHeight;
                        } else {
                            maxWidth = viewportWidth;
                            maxHeight = viewportHeight;
                        }
                        int scaledWidth = width * maxHeight;
                        int scaledHeight = height * maxWidth;
                        Point point;
                        if (scaledWidth >= scaledHeight) {
                            point = new Point(maxWidth, d0_2.f(scaledHeight, width));
                        } else {
                            point = new Point(d0_2.f(scaledWidth, height), maxHeight);
                        }
                        int formatWidth = format.q;
                        int formatHeight = format.r;
                        int pixelCount = formatWidth * formatHeight;
                        if (formatWidth >= ((int) (point.x * 0.98f)) && formatHeight >= ((int) (point.y * 0.98f)) && pixelCount < maxPixels) {
                            maxPixels = pixelCount;
                        }
                    }
                }
            }
        }
        ImmutableList.a_2 builder = ImmutableList.builder();
        for (int index = 0; index < trackGroup.a; index++) {
            com.google.android.exoplayer2.n_2 format = trackGroup.d[index];
            int width = format.q;
            int height;
            int pixelCount;
            if (width != -1 && (height = format.r) != -1) {
                pixelCount = width * height;
            } else {
                pixelCount = -1;
            }
            boolean withinMaxPixels = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
            builder.b(new b4.h.i(groupIndex, trackGroup, index, parameters, formatSupport[index], mixedSupport, withinMaxPixels));
        }
        return builder.f();
    }

    @Override
    public void invoke(Object obj) {
        switch (kind) {
            case 1: {
                n2.b_2.a_2 eventTime = (n2.b_2.a_2) payload;
                r_2 value = (r_2) extra;
                ((n2.b_2) obj).n0(eventTime, value);
                return;
            }
            case 2: {
                n2.b_2.a_2 eventTime = (n2.b_2.a_2) payload;
                w_2.b_2 value = (w_2.b_2) extra;
                ((n2.b_2) obj).c0(eventTime, value);
                return;
            }
            default: {
                n2.b_2.a_2 eventTime = (n2.b_2.a_2) payload;
                PlaybackException value = (PlaybackException) extra;
                ((n2.b_2) obj).H(eventTime, value);
                return;
            }
        }
    }

    @Override
    public void subscribe(ObservableEmitter observableEmitter) {
        String url = (String) this.payload;
        OkHttpClient client = (OkHttpClient) this.extra;
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        call.enqueue(new GeoCallback(observableEmitter, url));
        observableEmitter.setCancellable(() -> call.cancel());
    }
}
