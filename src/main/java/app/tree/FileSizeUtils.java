package app.tree;

import java.io.File;

public final class FileSizeUtils {
    /**
     * Size of a file, or of everything under a folder, in the unit sizeType names: 1 B, 2 KB,
     * 3 MB, 4 GB.
     */
    public static double getFileSize(String path, int sizeType) {
        return sizeOf(new File(path)) / Math.pow(1024, sizeType - 1);
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
