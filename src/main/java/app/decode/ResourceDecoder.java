package app.decode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for decoding resources.
 *
 * @param <T> The type of resource that will be decoded.
 * @param <Z> The type of resource that will be returned.
 */
public interface ResourceDecoder<T, Z> {
    /**
     * Returns true if this decoder can decode the given source.
     *
     * @param source The data to decode the resource from
     * @param options A set of {@link Option}s
     *                that may or may not be used in decoding the resource.
     */
    boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

    /**
     * Returns a {@link Resource} containing the decoded
     * resource or null if no resource could be decoded.
     *
     * @param source The data to decode the resource from
     * @param width The requested width of the resource to return
     * @param height The requested height of the resource to return
     */
    @Nullable
    Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
            throws IOException;
}
