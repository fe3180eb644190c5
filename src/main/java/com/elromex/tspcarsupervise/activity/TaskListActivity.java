/*
 * Hosts a ViewPager of task fragments, with a SegmentControl acting as its tab strip. onCreate
 * injects views through xUtils, tints the title bar, makes sure the app and cache directories
 * exist and copies the intent extras into public fields. It then picks which fragments to build
 * from the Source and SourceType extras and the stored utype preference, and shows either the
 * segment control or a plain title. Page changes are mirrored into the segment control by
 * onPageSelected. Segment clicks go to a TaskSegmentListener that is given this activity, and
 * other code can reach the pager through the static getViewPager.
 */
package com.elromex.tspcarsupervise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.fragment.SiteAbnormalFragment;
import com.elromex.tspcarsupervise.fragment.SiteCustomizationFragment;
import com.elromex.tspcarsupervise.fragment.TaskListFragment;
import com.elromex.tspcarsupervise.ui.checkTask.CheckTaskFragment;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.FileUtils;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.TitleBarHelper;
import com.elromex.tspcarsupervise.view.SegmentControl;

import java.util.ArrayList;

import app.listener.TaskSegmentListener;

import ui.adapter.FragmentListPagerAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout comes from the xUtils ContentView annotation, which takes effect when
 * x.view().inject(this) runs in onCreate; no setContentView call is made here.
 */
@ContentView(R.layout.activity_task_list)
public class TaskListActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.img_back)
    private ImageView back;

    @ViewInject(R.id.segment_control_c_a)
    private SegmentControl mSegmentControl;

    @ViewInject(R.id.task_vp)
    private ViewPager viewPager;

    @ViewInject(R.id.title)
    private TextView title;

    /**
     * This and the next four fields are raw intent extras copied in onCreate; each is null when
     * the launching intent did not carry that extra.
     */
    public String source;

    public String sourceType;

    public String dealerOrAddressOrTask;

    public String dealerId;

    public String check;

    /**
     * Pages in pager order, so the fragment at index i is the page whose selection sets segment
     * index i. The list stays empty when Source matches no branch, or when Source is "1" or "3",
     * utype is not "5" and SourceType is neither of the two handled values; the pager then has no
     * pages.
     */
    public ArrayList<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any injected field is used; until then mSegmentControl, title and
        // viewPager are null and no layout is set.
        x.view().inject(this);
        TitleBarHelper titleBarHelper = new TitleBarHelper(this);
        titleBarHelper.color = ContextCompat.getColor(this, R.color.blue);
        titleBarHelper.apply();

        FileUtils.createDir(AppConstants.appDir);
        FileUtils.createDir(AppConstants.cacheDir);

        Intent intent = getIntent();
        dealerOrAddressOrTask = intent.getStringExtra("DealerOrAddressOrTask");
        source = intent.getStringExtra("Source");
        sourceType = intent.getStringExtra("SourceType");
        dealerId = intent.getStringExtra("DealerId");
        check = intent.getStringExtra("check");

        fragments = new ArrayList<>();

        // Putting the literal first means a null Source skips every branch instead of throwing.
        if ("1".equals(source) || "3".equals(source)) {
            LoginPreferences loginPreferences=LoginPreferences.getInstance();
            // With "" as the default, a missing utype preference falls into the else branch.
            if(loginPreferences.preferences.getString("utype","").equals("5")){
                mSegmentControl.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                fragments.add(new SiteCustomizationFragment());
            }else{
                mSegmentControl.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                // The isNotEmpty check keeps a null sourceType from reaching equals.
                if(StringUtils.isNotEmpty(sourceType)&&sourceType.equals("DingZhi")){
                    fragments.add(new SiteCustomizationFragment());
                }else if(StringUtils.isNotEmpty(sourceType)&&sourceType.equals("YiChang")){
                    fragments.add(new SiteAbnormalFragment());
                }
            }
        }else if ("2".equals(source) || "5".equals(source)) {
            mSegmentControl.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            fragments.add(new TaskListFragment());
        }else if( "4".equals(source)) {
            LoginPreferences loginPreferences=LoginPreferences.getInstance();
            if(loginPreferences.preferences.getString("utype","").equals("5")){
                mSegmentControl.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                mSegmentControl.setText("定制任务|盘点任务");
                fragments.add(new SiteCustomizationFragment());
                fragments.add(new CheckTaskFragment());
            }else if(LoginPreferences.getInstance().preferences.getString("utype","").equals("7")){
                mSegmentControl.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                fragments.add(new SiteCustomizationFragment());
            }
            else{
                if(StringUtils.isNotEmpty(sourceType)&&sourceType.equals("DingZhi")){
                    mSegmentControl.setVisibility(View.VISIBLE);
                    title.setVisibility(View.GONE);
                    mSegmentControl.setText("定制任务|盘点任务");
                    fragments.add(new SiteCustomizationFragment());
                    fragments.add(new CheckTaskFragment());
                }else if(StringUtils.isNotEmpty(sourceType)&&sourceType.equals("YiChang")){
                    mSegmentControl.setVisibility(View.GONE);
                    title.setVisibility(View.VISIBLE);
                    title.setText("异常任务");
                    fragments.add(new SiteAbnormalFragment());
                }else {
                    // Unlike every other branch, visibility of the segment control and title is
                    // left as the layout defines it, and three pages are built.
                    mSegmentControl.setText("定制任务|异常任务|盘点任务");
                    fragments.add(new SiteCustomizationFragment());
                    fragments.add(new SiteAbnormalFragment());
                    fragments.add(new CheckTaskFragment());
                }
            }

        }

        // The adapter receives the list as it was built above, so list order decides page order.
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        // Registered after the adapter is set, so onPageSelected only ever sees positions of
        // existing pages.
        viewPager.setOnPageChangeListener(this);

        mSegmentControl.setOnSegmentControlClickListener(new TaskSegmentListener(this));
    }

    /**
     * xUtils binds this handler to the back image; the switch handles only that id, and clicking
     * it finishes the activity.
     */
    @Event(R.id.img_back)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                this.finish();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Copies the pager position into the segment control for positions 0 to 2, which covers every
     * page since at most three fragments are built. For example, swiping to the second page calls
     * setSelectedIndex(1).
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                mSegmentControl.setSelectedIndex(0);
                break;
            case 1:
                mSegmentControl.setSelectedIndex(1);
                break;
            case 2:
                mSegmentControl.setSelectedIndex(2);
                break;
        }
    }

    /**
     * Static accessor for the private pager, letting code outside this class, which holds a
     * TaskListActivity, move between pages.
     */
    public static ViewPager getViewPager(TaskListActivity taskListActivity) {
        return taskListActivity.viewPager;
    }
}
