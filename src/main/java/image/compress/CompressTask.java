/*
 * Handler message codes: 0x1 is sent before work starts, 0x0 carries the result File, and 0x2
 * carries the IOException. Only IOException is caught, so other exceptions leave run without an
 * error message.
 */
package image.compress;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Compresses one source and posts start, result or error messages to the compressor's handler.
 */
public class CompressTask implements Runnable {
    public final com.elromex.tspcarsupervise.utils.luban.Compressor compressor;
    public final Context context;
    public final StreamSource source;

    public CompressTask(com.elromex.tspcarsupervise.utils.luban.Compressor compressor, Context context, StreamSource source) {
        this.compressor = compressor;
        this.context = context;
        this.source = source;
    }

    @Override
    public void run() {
        File result;
        try {
            compressor.handler.sendMessage(compressor.handler.obtainMessage(0x1));
            try {
                result = compressor.compress(context, source);
            } finally {
                // Closing in finally releases the source even when compress throws; the
                // IOException then reaches the catch below.
                source.close();
            }
            // Reached only after compress returned and the source was closed.
            compressor.handler.sendMessage(compressor.handler.obtainMessage(0x0, result));
        } catch (IOException e) {
            compressor.handler.sendMessage(compressor.handler.obtainMessage(0x2, e));
        }
    }
}
