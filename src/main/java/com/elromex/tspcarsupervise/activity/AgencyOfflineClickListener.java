package com.elromex.tspcarsupervise.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.reactivex.observers.DisposableObserver;

/**
 * Confirm handler of the load-error dialog: only closes the dialog; the observer argument is not kept.
 */
public class AgencyOfflineClickListener implements SweetAlertDialog.OnSweetClickListener {
    public AgencyOfflineClickListener(DisposableObserver<?> observer) {
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
