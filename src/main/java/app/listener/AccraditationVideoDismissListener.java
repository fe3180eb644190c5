/*
 * Closes a SweetAlertDialog when its button is tapped. The video activity passed to the
 * constructor is not stored or used.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.AccraditationVideoActivity;

public class AccraditationVideoDismissListener implements SweetAlertDialog.OnSweetClickListener {
    public AccraditationVideoDismissListener(AccraditationVideoActivity activity){

    }
    @Override
    public void onClick(SweetAlertDialog sl) {
        sl.dismiss();
    }
}
