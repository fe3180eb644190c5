/*
 * Sweet-alert confirm listener that holds an untyped target and a kind code, and casts the target
 * to whatever type that kind expects when clicked. Kinds other than 0 fall through the switch and
 * leave the dialog open.
 */
package app.listener;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.activity.BluetoothActivity;

/**
 * 内部类合并到一个
 */
public final class ConfirmClickListener implements SweetAlertDialog.OnSweetClickListener {

    /**
     * kind selects the branch in onClick.
     */
    public final Object target;
    public final int kind;

    public ConfirmClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // kind 0 opens location source settings from BluetoothActivity, after dismissing the dialog.
        switch (this.kind) {
            // Here the target must be a BluetoothActivity, or the cast throws ClassCastException.
            case 0: {
                /**
                 * this.target == BluetoothActivity.this
                 */
                BluetoothActivity bluetoothActivity = (BluetoothActivity) this.target;
                dialog.dismiss();
                bluetoothActivity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                break;
            }
        }
    }
}
