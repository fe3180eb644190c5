package app.listener;

import androidx.viewpager.widget.ViewPager;

import com.elromex.tspcarsupervise.activity.TaskListActivity;
import com.elromex.tspcarsupervise.view.SegmentControl;

/**
 * User should be sent to the appropriate view pane, according to selection
 * on the {@link #activity}'s {@link SegmentControl}.
 */
public class TaskSegmentListener implements SegmentControl.OnSegmentControlClickListener {
    /**
     * Reference to parent Activity.
     */
    public final TaskListActivity activity;

    /**
     * Constructor.
     * @param a parent Activity.
     */
    public TaskSegmentListener(TaskListActivity a) {
        activity = a;
    }

    /**
     * Moves the {@link #activity} to the appropriate pane within its {@link ViewPager}.
     * @param index which button was pressed (e.g. 0 is first button).
     */
    @Override
    public void onSegmentControlClick(int index) {
        // Segment index maps one to one to pager page. Indexes outside 0 to 2 are ignored, so a
        // new segment needs its own case.
        switch (index) {
            case 0:
                TaskListActivity.getViewPager(activity).setCurrentItem(0);
                break;
            case 1:
                TaskListActivity.getViewPager(activity).setCurrentItem(1);
                break;
            case 2:
                TaskListActivity.getViewPager(activity).setCurrentItem(2);
                break;
            default:
                break;
        }
    }
}
