/*
 * Dialog button handler for the send images screen that takes no action. The activity argument is
 * not stored.
 */
package app.listener;

import android.content.DialogInterface;

import com.elromex.tspcarsupervise.activity.SendImagesActivity;

public class SendImagesDismissListener implements DialogInterface.OnClickListener {
    public SendImagesDismissListener(SendImagesActivity activity){

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
