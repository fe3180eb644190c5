/*
 * Closes a SweetAlertDialog when its button is tapped. The video activity passed to the
 * constructor is ignored.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.AccraditationVideoActivity;

public class VideoDismissListener implements SweetAlertDialog.OnSweetClickListener {
    public VideoDismissListener(AccraditationVideoActivity activity){

    }
    @Override
    public void onClick(SweetAlertDialog sl) {
        sl.dismiss();
    }
}
