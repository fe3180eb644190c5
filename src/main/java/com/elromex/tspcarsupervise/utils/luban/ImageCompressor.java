package com.elromex.tspcarsupervise.utils.luban;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import image.compress.CompressListener;
import image.compress.CompressTask;
import image.compress.StreamSource;

/**
 * 图片压缩: each provider is compressed on a background thread, results go to compressListener.
 */
public class ImageCompressor {

    public static class Builder {
        public final Context context;
        public final List<StreamSource> providers = new ArrayList<>();
        /** In KB: a source no larger than this is returned as it is. */
        public int ignoreSize;
        public String targetDir;
        public CompressListener compressListener;

        public Builder(Context context) {
            this.context = context;
        }

        public void launch() {
            Compressor compressor = new Compressor(this);
            for (StreamSource source : providers) {
                AsyncTask.SERIAL_EXECUTOR.execute(new CompressTask(compressor, context, source));
            }
        }
    }
}
