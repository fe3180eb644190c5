/*
 * Partition task screen with a pager of three tabs: site, task and dealer lists in that order,
 * matching the segment labels split at the vertical bars. xUtils injection sets the layout, fills
 * the annotated fields and binds the back handler, so it must run before any field is used. The
 * pager and the segment control are kept in step. A swipe updates the segment through
 * onPageSelected, while segment clicks and search actions go to listener objects that reach the
 * private views through the static getters.
 */
package com.elromex.tspcarsupervise.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.fragment.DealerFragment;
import com.elromex.tspcarsupervise.fragment.SiteFragment;
import com.elromex.tspcarsupervise.fragment.TaskFragment;
import com.elromex.tspcarsupervise.utils.TitleBarHelper;
import com.elromex.tspcarsupervise.view.SegmentControl;

import java.util.ArrayList;

import app.listener.PartitionEditorActionListener;
import app.listener.PartitionSegmentClickListener;
import ui.adapter.FragmentListPagerAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_partition_task)
public class PartitionTaskActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.img_back)
    private ImageView back;

    @ViewInject(R.id.segment_control_partition)
    private SegmentControl mSegmentControl;

    @ViewInject(R.id.et_partition_search)
    private EditText etSearch;

    @ViewInject(R.id.partition_vp)
    private ViewPager viewPager;

    public ArrayList<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every use of back, mSegmentControl, etSearch and viewPager, which stay
        // null until injected.
        x.view().inject(this);
        TitleBarHelper titleBarHelper = new TitleBarHelper(this);
        titleBarHelper.color = ContextCompat.getColor(this, R.color.blue);
        titleBarHelper.apply();

        // Three labels, one for each fragment added below, so label index equals page index.
        mSegmentControl.setText("按地区|按任务|按经销商");
        fragments = new ArrayList<>();
        fragments.add(new SiteFragment());
        fragments.add(new TaskFragment());
        fragments.add(new DealerFragment());
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // Page 0, the site list, is shown first.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);

        mSegmentControl.setOnSegmentControlClickListener(new PartitionSegmentClickListener(this));
        etSearch.setOnEditorActionListener(new PartitionEditorActionListener(this));
    }

    /**
     * Static accessors let listeners in another package read these private injected views.
     */
    public static EditText getSearchInput(PartitionTaskActivity activity) {
        return activity.etSearch;
    }

    public static ViewPager getViewPager(PartitionTaskActivity activity) {
        return activity.viewPager;
    }

    @Event(R.id.img_back)
    private void back(View view) {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Moves the segment highlight to the page reached by swiping.
        mSegmentControl.setSelectedIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
