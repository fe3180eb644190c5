package image.compress;

import java.io.File;

/**
 * callback
 */
public interface CompressListener {
    /**
     * Fired when the compression is started, override to handle in your own code
     */
    void onStart();

    /**
     * Fired when a compression returns successfully, override to handle in your own code
     */
    void onSuccess(File file);

    /**
     * Fired when an error occurs, override to handle in your own code
     */
    void onError(Throwable e);
}
