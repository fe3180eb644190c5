/*
 * The constructor inflates the layout and looks up four views once. The getters hand them out so
 * that the caller fills in the title and sets both click listeners.
 */
package com.elromex.tspcarsupervise.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;

/**
 * A dialog with a title, one text box and 确定 / 取消; the caller sets the title and both clicks.
 */
public class RxDialogEditSureCancel extends Dialog {
    private final TextView titleView;
    private final EditText editText;
    private final TextView sureView;
    private final TextView cancelView;

    public RxDialogEditSureCancel(Context context) {
        super(context);
        // setContentView must come before the findViewById calls, which search the inflated
        // layout. No listener is set here, so the buttons do nothing until the caller wires them.
        setContentView(R.layout.dialog_edit_sure_cancel);
        titleView = findViewById(R.id.tv_title);
        editText = findViewById(R.id.editText);
        sureView = findViewById(R.id.tv_sure);
        cancelView = findViewById(R.id.tv_cancel);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getSureView() {
        return sureView;
    }

    public TextView getCancelView() {
        return cancelView;
    }
}
