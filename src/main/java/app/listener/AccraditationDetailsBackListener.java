/*
 * Closes the details screen on click. The activity's cache is cleared before finish, so nothing
 * cached there outlives the screen.
 */
package app.listener;

import android.view.View;

import com.elromex.tspcarsupervise.activity.AccraditationDetailsActivity;

/**
 * description：详情返回回调
 */
public class AccraditationDetailsBackListener implements View.OnClickListener {
    public final AccraditationDetailsActivity activity;

    public AccraditationDetailsBackListener(AccraditationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clearCache();
        activity.finish();
    }
}
