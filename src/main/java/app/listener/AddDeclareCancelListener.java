/*
 * Dialog button listener that ignores its AddDeclareActivity argument and does nothing on click,
 * so attaching it adds no behaviour of its own.
 */
package app.listener;

import android.content.DialogInterface;

import com.elromex.tspcarsupervise.activity.AddDeclareActivity;

public class AddDeclareCancelListener implements DialogInterface.OnClickListener {
    public AddDeclareCancelListener(AddDeclareActivity addDeclareActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
