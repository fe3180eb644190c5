/*
 * Image-compression listener for the add-declare screen. On success it logs, then passes the
 * compressed file and the stored save path to AddDeclareActivity.showCapturedPhoto; the start and
 * error callbacks do nothing.
 */
package app.listener;

import com.elromex.tspcarsupervise.activity.AddDeclareActivity;

import image.compress.CompressListener;

import java.io.File;

import logging.Logger2;

/**
 * @description 压缩回调
 */
public class CompressResultCallback implements CompressListener {
    public final AddDeclareActivity activity;
    public final String savePath;

    public CompressResultCallback(AddDeclareActivity activity, String savePath) {
        this.activity = activity;
        this.savePath = savePath;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        Logger2.tree.info("压缩成功");
        AddDeclareActivity.showCapturedPhoto(activity, file, savePath);
    }

    /**
     * A compression error is dropped here, so no photo is shown and nothing is logged.
     */
    @Override
    public void onError(Throwable e) {
    }
}
