package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.TaskHistoryInfoActivity;

/**
 * Confirm handler that only closes the dialog. The activity passed to the constructor is not kept.
 */
public class SweetDismissListener implements cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener {
    /**
     * Simply dismisses the SweetAlert.
     * @param dialog the SweetAlert being acted upon.
     */
    @Override
    public void onClick(SweetAlertDialog dialog)  {
        dialog.dismiss();
    }

    /**
     * Constructor.
     * @param target the parent activity; not used.
     */
    public SweetDismissListener(TaskHistoryInfoActivity target) {
    }
}
