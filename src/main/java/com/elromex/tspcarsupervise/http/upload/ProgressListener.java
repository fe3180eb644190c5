package com.elromex.tspcarsupervise.http.upload;

/**
 * Both callbacks carry the tag so one listener can track several uploads.
 */
public interface ProgressListener {
    /**
     * 上传进度
     * @param progress 0-100
     */
    void onProgress(int progress, String tag);

    /**
     * @param bytesRead 已经上传完成的字节大小
     * @param contentLength 上传文件的总的大小（byte）
     */
    void onDetailProgress(long bytesRead, long contentLength, String tag);
}
