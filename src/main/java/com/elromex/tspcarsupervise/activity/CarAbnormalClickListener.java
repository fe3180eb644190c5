package com.elromex.tspcarsupervise.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.reactivex.observers.DisposableObserver;

/**
 * Confirm handler of the load-error dialog: only closes the dialog; the observer argument is not kept.
 */
public class CarAbnormalClickListener implements SweetAlertDialog.OnSweetClickListener {
    public CarAbnormalClickListener(DisposableObserver<?> observer) {
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
