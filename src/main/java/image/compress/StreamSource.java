package image.compress;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Source of an image stream to compress.
 */
public interface StreamSource {

    /**
     * Open the image stream.
     *
     * @return the image's InputStream
     * @throws FileNotFoundException when the stream fails to open
     */
    InputStream open() throws FileNotFoundException;
    /**
     * Returns the path of the source.
     *
     * @return the path of the source
     */
     String getPath();

    /**
     * Releases the resources taken by {@link #open()}.
     */
    void close();
}
