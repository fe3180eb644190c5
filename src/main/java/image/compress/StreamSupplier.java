/*
 * Keeps at most one stream from openStream open at a time. open closes the previous stream first,
 * and close ignores an IOException and clears the field.
 */
package image.compress;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public abstract class StreamSupplier implements StreamSource {

    public InputStream stream;

    public abstract InputStream openStream() throws FileNotFoundException;

    @Override
    public void close() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // ignore
            } finally {
                // Clearing in finally makes a repeated close a no-op, even after a failed close.
                stream = null;
            }
        }
    }

    @Override
    public InputStream open() throws FileNotFoundException {
        close();
        stream = openStream();
        return stream;
    }
}
