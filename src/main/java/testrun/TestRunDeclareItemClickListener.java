/*
 * Opens the detail screen for a tapped row of the test-run declaration list, passing that row's
 * bean.
 */
package testrun;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elromex.tspcarsupervise.ui.testRunDeclare.details.TestRunDeclareDetailsActivity;
import com.elromex.tspcarsupervise.ui.testRunDeclare.list.TestRunDeclareListBean;

/**
 * Opens the tapped move record in TestRunDeclareDetailsActivity (extra "data").
 */
public class TestRunDeclareItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final Activity activity;

    public TestRunDeclareItemClickListener(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each item in the adapter's data must be a TestRunDeclareListBean, or the cast fails.
        TestRunDeclareListBean bean = (TestRunDeclareListBean) adapter.getData().get(position);
        // putExtra accepts the bean, so it is Serializable or Parcelable; the detail screen reads
        // it under "data".
        activity.startActivity(new Intent(activity, TestRunDeclareDetailsActivity.class).putExtra("data", bean));
    }
}
