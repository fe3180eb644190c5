/*
 * Search button click handler that runs the risk-warning activity's static search for the activity
 * it was given.
 */
package classificationui;

import android.view.View;

import com.elromex.tspcarsupervise.ui.classificationRegulation.ClassificationRegulationActivity;

/**
 * Search button of the risk-warning list: runs the activity's search.
 */
public class ClassificationClickListener implements View.OnClickListener {
    public final ClassificationRegulationActivity activity;

    public ClassificationClickListener(ClassificationRegulationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same entry point as the keyboard search key, so both paths search the same way.
        ClassificationRegulationActivity.startSearch(activity);
    }
}
