/*
 * Opens the phone dialer prefilled with the car state's contact phone when the bound view is
 * clicked.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elromex.tspcarsupervise.activity.ArrivedCarInfoActivity;
import com.elromex.tspcarsupervise.model.CarState;

public class DialContactPhoneListener implements View.OnClickListener {
    public final ArrivedCarInfoActivity activity;
    public final CarState state;

    public DialContactPhoneListener(ArrivedCarInfoActivity activity, CarState state) {
        this.activity = activity;
        this.state = state;
    }
    @Override
    public void onClick(View v) {
        // ACTION_DIAL only fills in the dialer and does not place the call; a null ContactPhone
        // appends the text "null".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(new StringBuilder("tel:").append(state.ContactPhone).toString()));
        // NEW_TASK is set on the intent before it is started from the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
