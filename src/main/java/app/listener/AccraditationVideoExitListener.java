package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.AccraditationVideoActivity;

public class AccraditationVideoExitListener implements SweetAlertDialog.OnSweetClickListener {
    public final AccraditationVideoActivity activity;

    public AccraditationVideoExitListener(AccraditationVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sl) {
        // Dismissed before the cache delete and finish, so it is not left showing on a finishing
        // activity.
        sl.dismiss();
        activity.getCacheDir().delete();
        activity.finish();
    }
}
