/*
 * Confirm handler of an exit dialog on the video screen: it dismisses the dialog, deletes the
 * activity's cache directory tree, then finishes the activity.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;

import com.elromex.tspcarsupervise.activity.AccraditationVideoActivity;

public class AccraditationVideoExitListener implements SweetAlertDialog.OnSweetClickListener {
    public final AccraditationVideoActivity activity;

    public AccraditationVideoExitListener(AccraditationVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sl) {
        sl.dismiss();
        deleteRecursive(activity.getCacheDir());
        activity.finish();
    }

    /**
     * Depth first: children are removed before their parent because File.delete fails on a
     * non-empty directory. listFiles returns null for plain files, which ends the recursion.
     * Failed deletes are ignored, and the cache directory itself is also passed to delete.
     */
    private static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
