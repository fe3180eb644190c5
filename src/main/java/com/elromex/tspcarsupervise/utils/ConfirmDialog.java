/*
 * Dialog that builds its layout in code: a vertical stack of title, message, and a row with cancel
 * then confirm. The views are exposed as public fields. The buttons have no click handling of
 * their own, so neither one closes the dialog unless the caller's listener does.
 */
package com.elromex.tspcarsupervise.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a message and confirm/cancel buttons; the caller sets the texts and the button listeners.
 */
public class ConfirmDialog extends Dialog {

    public final TextView titleView;
    public final TextView messageView;
    public final Button confirmButton;
    public final Button cancelButton;

    public ConfirmDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding values are raw pixels, not dp, so the spacing looks smaller on denser screens.
        layout.setPadding(40, 40, 40, 20);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        messageView = new TextView(context);
        messageView.setPadding(0, 30, 0, 30);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        confirmButton = new Button(context);
        confirmButton.setText("确定");
        // Width 0 with weight 1 on both buttons splits the row evenly; -2 is WRAP_CONTENT for the
        // height.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, -2, 1));
        layout.addView(titleView);
        layout.addView(messageView);
        layout.addView(buttons);
        setContentView(layout);
    }
}
