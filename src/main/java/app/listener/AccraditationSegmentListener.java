/*
 * Maps a tap on the three-segment control to the matching ViewPager page. It also records the same
 * index as the activity's sourceType, which the search listener later passes on with each search.
 */
package app.listener;

import androidx.viewpager.widget.ViewPager;

import com.elromex.tspcarsupervise.activity.AccraditationActivity;
import com.elromex.tspcarsupervise.view.SegmentControl;

/**
 * description：切换源列表
 */
public class AccraditationSegmentListener implements SegmentControl.OnSegmentControlClickListener {
    public final AccraditationActivity activity;

    public AccraditationSegmentListener(AccraditationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSegmentControlClick(int index) {
        // The index, page number and sourceType always match: tapping segment 2 shows page 2 and
        // sets sourceType to 2. Any index outside 0 to 2 changes nothing.
        switch (index) {
            case 0:
                AccraditationActivity.getViewPager(activity).setCurrentItem(0);
                activity.sourceType = 0;
                break;
            case 1:
                AccraditationActivity.getViewPager(activity).setCurrentItem(1);
                activity.sourceType = 1;
                break;
            case 2:
                AccraditationActivity.getViewPager(activity).setCurrentItem(2);
                activity.sourceType = 2;
                break;
        }
    }
}
