/*
 * Click handler for the toolbar button in mode 1. It starts MeActivity with request code 0, so any
 * result returns through the activity's onActivityResult scan branch.
 */
package app.base;

import android.content.Intent;
import android.view.View;

import com.elromex.tspcarsupervise.activity.MeActivity;

public class OpenMeClickListener implements View.OnClickListener {
    public final BaseToolbarActivity activity;

    public OpenMeClickListener(BaseToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MeActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
