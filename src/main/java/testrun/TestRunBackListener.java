/*
 * Closes the test-run declaration form when its back control is tapped, ending the activity.
 */
package testrun;

import android.view.View;

import com.elromex.tspcarsupervise.ui.testRunDeclare.add.TestRunDeclareAddActivity;

/**
 * 试车移动申报返回
 */
public class TestRunBackListener implements View.OnClickListener {
    public final TestRunDeclareAddActivity activity;

    public TestRunBackListener(TestRunDeclareAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
