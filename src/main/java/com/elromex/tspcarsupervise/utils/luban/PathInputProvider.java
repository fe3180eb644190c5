/*
 * Each openStream call opens a new FileInputStream on the stored path, so the file can be read
 * more than once. A path with no file fails with FileNotFoundException at that call.
 */
package com.elromex.tspcarsupervise.utils.luban;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import image.compress.StreamSupplier;

/**
 * An image file, given by its path, as a compression source.
 */
public class PathInputProvider extends StreamSupplier {
    public final String path;

    public PathInputProvider(ImageCompressor.Builder builder, String path) {
        this.path = path;
    }

    @Override
    public InputStream openStream() throws FileNotFoundException {
        return new FileInputStream(path);
    }

    @Override
    public String getPath() {
        return path;
    }
}
