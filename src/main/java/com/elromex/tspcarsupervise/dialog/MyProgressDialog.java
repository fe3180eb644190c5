package com.elromex.tspcarsupervise.dialog;

import android.content.Context;

import dialog.LoadingDialog;

/**
 * The progress dialog of the older screens: the app's LoadingDialog with a setter for its text.
 */
public class MyProgressDialog extends LoadingDialog {

    public MyProgressDialog(Context context) {
        super(context);
    }

    public void setMsg(String msg) {
        message = msg;
    }
}
