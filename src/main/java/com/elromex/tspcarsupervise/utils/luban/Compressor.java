/*
 * The builder's settings drive both halves: compress reads ignoreSize and targetDir and runs
 * synchronously on whatever thread calls it. handler carries the messages to
 * builder.compressListener on the main thread, so listener calls never run on the worker.
 */
package com.elromex.tspcarsupervise.utils.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import image.compress.CompressListener;
import image.compress.StreamSource;

/**
 * Scales and re-encodes one image as JPEG; CompressTask runs it and posts 1 start, 0 result, 2 error.
 */
public class Compressor {
    public final ImageCompressor.Builder builder;
    public final Handler handler;

    public Compressor(ImageCompressor.Builder builder) {
        this.builder = builder;
        // compressListener is read at each message, so a listener set after construction still
        // gets later events; with none set, messages are dropped.
        this.handler = new Handler(Looper.getMainLooper(), msg -> {
            CompressListener listener = builder.compressListener;
            if (listener == null) return true;
            if (msg.what == 1) listener.onStart();
            else if (msg.what == 0) listener.onSuccess((File) msg.obj);
            else listener.onError((Throwable) msg.obj);
            return true;
        });
    }

    public File compress(Context context, StreamSource source) throws IOException {
        File in = new File(source.getPath());
        // ignoreSize is in KB: with 100, a file of 102400 bytes or less is returned untouched and
        // no copy is written.
        if (in.length() <= builder.ignoreSize * 1024L) return in;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(source.open(), null, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= 1280) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(source.open(), null, options);
        if (bitmap == null) throw new IOException("cannot decode " + source.getPath());
        File dir = new File(builder.targetDir != null ? builder.targetDir : context.getCacheDir().getPath());
        dir.mkdirs();
        // The source name loses its last extension, so IMG_01.png becomes <millis>_IMG_01.jpg.
        File out = new File(dir, System.currentTimeMillis() + "_" + in.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            // Recycling in finally frees the bitmap even when writing fails.
            bitmap.recycle();
        }
        return out;
    }
}
