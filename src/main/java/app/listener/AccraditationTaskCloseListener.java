package app.listener;

import android.view.View;

import com.elromex.tspcarsupervise.activity.AccraditationTaskActivity;

/**
 * Close button for the accreditation task list.
 */
public class AccraditationTaskCloseListener implements View.OnClickListener {

    public final AccraditationTaskActivity activity;

    public AccraditationTaskCloseListener(AccraditationTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // finish() only schedules the close, so the adapter can still be released afterwards;
        // a list request still under way is dropped first, as its reply would reach the null adapter.
        activity.disposables.clear();
        activity.adapter = null;
        AccraditationTaskActivity.getListView(activity).setAdapter(null);
    }
}
