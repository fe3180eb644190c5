/*
 * Supplies shared SweetAlertDialog click listeners, each holding a fixed mode number.
 */
package com.elromex.tspcarsupervise.http;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class ModeDispatcher implements SweetAlertDialog.OnSweetClickListener {

    /**
     * modeZero is the confirm listener of BaseObserver's no-network dialog.
     */
    public static final ModeDispatcher modeZero = new ModeDispatcher(0);
    public static final ModeDispatcher modeOne = new ModeDispatcher(1);
    public static final ModeDispatcher modeTwo = new ModeDispatcher(2);
    public static final ModeDispatcher modeThree = new ModeDispatcher(3);
    public static final ModeDispatcher modeFour = new ModeDispatcher(4);
    public static final ModeDispatcher modeFive = new ModeDispatcher(5);
    public static final ModeDispatcher modeSix = new ModeDispatcher(6);
    public static final ModeDispatcher modeEight = new ModeDispatcher(8);
    public static final ModeDispatcher modeNine = new ModeDispatcher(9);

    public final int mode;

    public ModeDispatcher(int mode) {
        this.mode = mode;
    }

    /**
     * mode is not read here, so every instance behaves alike: the click goes to
     * BaseObserver.onConfirmClick, which dismisses the dialog.
     */
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        BaseObserver.onConfirmClick(sweetAlertDialog);
    }
}
