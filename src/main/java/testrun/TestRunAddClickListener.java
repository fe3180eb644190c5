/*
 * Submits the test-run move declaration form from TestRunDeclareAddActivity through its presenter.
 */
package testrun;

import android.view.View;

import com.elromex.tspcarsupervise.ui.testRunDeclare.add.TestRunDeclareAddActivity;
import com.elromex.tspcarsupervise.ui.testRunDeclare.add.TestRunDeclareAddPresenter;

/**
 * 试车移动申报提交: sends the four form fields.
 */
public class TestRunAddClickListener implements View.OnClickListener {
    public final TestRunDeclareAddActivity activity;

    public TestRunAddClickListener(TestRunDeclareAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The message dialog is shown before the request starts, and the presenter must be a
        // TestRunDeclareAddPresenter or the cast fails. The chassis number, contact name and phone
        // are trimmed, while the move type is passed exactly as its TextView shows it.
        activity.showMessageDialog("正在提交请稍后");
        ((TestRunDeclareAddPresenter) activity.presenter).addDeclare(activity.etChaNo.getText().toString().trim(),
                activity.tvMoveType.getText().toString(), activity.etContactName.getText().toString().trim(),
                activity.etContactTel.getText().toString().trim());
    }
}
