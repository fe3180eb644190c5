/*
 * Maps a tap on the segment control to the matching page of the partition screen's ViewPager.
 */
package app.listener;

import com.elromex.tspcarsupervise.activity.PartitionTaskActivity;
import com.elromex.tspcarsupervise.view.SegmentControl;

public class PartitionSegmentClickListener implements SegmentControl.OnSegmentControlClickListener {

    public final PartitionTaskActivity activity;

    public PartitionSegmentClickListener(PartitionTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSegmentControlClick(int index) {
        // Only indices 0, 1 and 2 move the pager, each to the page with the same index. Any other
        // index leaves the current page as it is.
        switch (index) {
            case 0:
                PartitionTaskActivity.getViewPager(activity).setCurrentItem(0);
                break;
            case 1:
                PartitionTaskActivity.getViewPager(activity).setCurrentItem(1);
                break;
            case 2:
                PartitionTaskActivity.getViewPager(activity).setCurrentItem(2);
                break;
        }
    }
}
