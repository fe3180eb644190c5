/*
 * Confirm-button handler that only dismisses the dialog it belongs to. The constructor accepts an
 * activity but stores nothing, so the handler holds no state.
 */
package app.listener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.AccraditationDetailsActivity;

/**
 * description：详情弹窗按钮回调
 */
public class AccraditationDetailsDismissListener implements SweetAlertDialog.OnSweetClickListener {

    public AccraditationDetailsDismissListener(AccraditationDetailsActivity activity) {
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
