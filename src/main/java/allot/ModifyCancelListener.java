/*
 * Click handler for the modify dialog's cancel button that only dismisses its ConfirmDialog,
 * leaving the current task assignment unchanged.
 */
package allot;

import android.view.View;

import com.elromex.tspcarsupervise.ui.allotDriver.allotDriver.AllotDriverActivity;
import com.elromex.tspcarsupervise.utils.ConfirmDialog;

/**
 * Cancel button of the modify dialog: closes it and changes nothing.
 */
public class ModifyCancelListener implements View.OnClickListener {
    public final AllotDriverActivity activity;
    public final ConfirmDialog dialog;

    public ModifyCancelListener(AllotDriverActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
