package com.elromex.tspcarsupervise.activity;

import static com.elromex.tspcarsupervise.activity.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elromex.tspcarsupervise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 任务审批, 任务历史, 总部盘点 and 移动业务审批 against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {

    /** The texts a view shows, list rows one a line (an AdapterView's rows as its adapter makes them). */
    static String shown(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.GONE) {
            return "";
        } else if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                out.append(shown(adapter.getView(i, null, (ViewGroup) view))).append('\n');
            }
        } else if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            if (view instanceof RecyclerView) {
                view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, 1080, 4000);
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static MainActivity grid(String user, String password) throws Exception {
        return MainActivityTest.mainAfterLogin(user, password);
    }

    @Test
    public void theApprovalListsShowBatchesDealersAndInventoryBatchesAndSearchByChassisNumber() throws Exception {
        Intent intent = MainActivityTest.open(grid("supervisor", "super123"), "任务审批");
        AccraditationActivity activity = Robolectric.buildActivity(AccraditationActivity.class, intent).setup().get();
        View tasks = activity.taskFragment.getView().findViewById(R.id.accTask_pullToRefresh);
        await(() -> shown(tasks).contains("任务编号：9101"));
        assertTrue(shown(tasks), shown(tasks).contains("任务编号：9101 下发时间：2026年12月14日8时 3"));
        assertFalse(shown(tasks).contains("9102"));
        View dealers = activity.dealerFragment.getView().findViewById(R.id.accDealer_pullToRefresh);
        await(() -> shown(dealers).contains("荆州汽贸有限公司"));
        assertTrue(shown(dealers), shown(dealers).contains("荆州汽贸有限公司 3"));

        AccraditationActivity.getViewPager(activity).setCurrentItem(2);
        View checks = activity.checkFragment.getView().findViewById(R.id.accCheckTask_pullToRefresh);
        await(() -> shown(checks).contains("9103"));
        assertTrue(shown(checks), shown(checks).contains("任务编号：9103 下发时间：2026年12月16日8时 1"));
        assertEquals(2, activity.sourceType);

        activity.etInputSearchNumber.setText("LGA90005");
        activity.findViewById(R.id.rl_btn_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("LGA90005", search.getStringExtra("cno"));
        assertEquals(3, search.getIntExtra("Source", 0));
        assertEquals(2, search.getIntExtra("source_type", 0));
    }
}
