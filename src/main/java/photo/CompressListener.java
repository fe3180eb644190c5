/*
 * Receives the result of compressing a supervisor photo. The output file is shown in the
 * activity's img through the xUtils image loader, and failures are only logged.
 */
package photo;

import com.elromex.tspcarsupervise.ui.account.login.activity.SupervisorPhotoActivity;

import java.io.File;

import logging.Logger2;

import org.xutils.x;

/**
 * 监管员照片压缩回调: shows the compressed photo.
 */
public class CompressListener implements image.compress.CompressListener {
    public final SupervisorPhotoActivity activity;

    public CompressListener(SupervisorPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        // Binds by absolute path, so the file must stay in place until the image has loaded.
        x.image().bind(activity.img, file.getAbsolutePath());
    }

    @Override
    public void onError(Throwable e) {
        Logger2.logError(e);
    }
}
