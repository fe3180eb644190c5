package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.AccraditationTaskActivity;

/**
 * Only closes the dialog it is attached to.
 */
public class SweetDismissListener2 implements SweetAlertDialog.OnSweetClickListener {
    public SweetDismissListener2(AccraditationTaskActivity activity) {

    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
