/*
 * A screen with three paged tabs (task, dealer and check) and a chassis-number search box. The
 * pager, the segment control and the listeners are kept in step: selecting a page selects the same
 * segment index and sets sourceType to the page index. A valid search starts
 * AccraditationTaskActivity with the number, the fixed Source 3 and the current sourceType.
 * Leaving the screen, by the back icon or the system back key, detaches the pager adapter and
 * deletes the cache directory.
 */
package com.elromex.tspcarsupervise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.listener.AccraditationSearchEditorListener;
import app.listener.AccraditationSegmentListener;
import com.elromex.tspcarsupervise.utils.VerifyCheckString;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.fragment.AccraditationDealerFragment;
import com.elromex.tspcarsupervise.fragment.AccraditationTaskFragment;
import com.elromex.tspcarsupervise.ui.checkTask.AccraditationCheckFragment;
import com.elromex.tspcarsupervise.utils.TitleBarHelper;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.view.SegmentControl;

import java.util.ArrayList;

import ui.adapter.FragmentListPagerAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * xUtils reads this annotation to set the layout when inject is called in onCreate.
 */
@ContentView(R.layout.activity_accraditation)
public class AccraditationActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.img_back)
    private ImageView back;

    @ViewInject(R.id.accradition_vp)
    private ViewPager viewPager;

    @ViewInject(R.id.segment_control_t_d)
    private SegmentControl mSegmentControl;

    @ViewInject(R.id.et_input_search_number)
    public EditText etInputSearchNumber;

    @ViewInject(R.id.rl_btn_search)
    public LinearLayout rlBtnSearch;

    /**
     * The three fragments are created once in onCreate and stay referenced while the activity
     * lives.
     */
    public AccraditationTaskFragment taskFragment;
    public AccraditationDealerFragment dealerFragment;
    public AccraditationCheckFragment checkFragment;
    public ArrayList<Fragment> fragments;

    /**
     * The value 0, 1 or 2 follows the selected page. It starts at 0, matching the first page
     * shown.
     */
    public int sourceType = 0;

    /**
     * A single Intent is reused: each search sets its class and extras again before starting.
     */
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills the @ViewInject fields and wires the @Event methods. Every view access
        // below depends on it running first.
        x.view().inject(AccraditationActivity.this);


        TitleBarHelper titleBarHelper = new TitleBarHelper(this);
        titleBarHelper.color = getResources().getColor(R.color.blue);
        titleBarHelper.apply();

        intent = new Intent();
        fragments = new ArrayList<>();
        taskFragment = new AccraditationTaskFragment();
        dealerFragment = new AccraditationDealerFragment();
        checkFragment = new AccraditationCheckFragment();
        // The order added sets the page indices: task is 0, dealer 1 and check 2. onPageSelected
        // relies on these to pick the segment and sourceType.
        fragments.add(taskFragment);
        fragments.add(dealerFragment);
        fragments.add(checkFragment);

        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        // The activity is its own page listener, so swiping updates the segment control and
        // sourceType.
        viewPager.setOnPageChangeListener(AccraditationActivity.this);

        // The segment listener and the search-key listener get the activity itself. getViewPager
        // exposes the private pager to code outside this class.
        mSegmentControl.setOnSegmentControlClickListener(new AccraditationSegmentListener(this));
        etInputSearchNumber.setOnEditorActionListener(new AccraditationSearchEditorListener(this));
    }

    public static ViewPager getViewPager(AccraditationActivity activity) {
        return activity.viewPager;
    }


    @Event(R.id.img_back)
    private void back(View v) {
        finish();
        // The pager adapter is detached right after finish(), the same as in onBackPressed.
        viewPager.setAdapter(null);
        getCacheDir().delete();
    }


    @Event(R.id.rl_btn_search)
    private void clicked(View view) {
        // The number is read as typed. No trimming is done, so a string of spaces counts as
        // non-empty.
        String number = etInputSearchNumber.getText().toString();
        // Empty input and input rejected by sverifyLegitimacy each show a different message. Only accepted
        // input opens the task screen.
        if (!number.isEmpty()) {
            boolean b = VerifyCheckString.sverifyLegitimacy(number);
            if (b) {
                startTaskActivity(number, sourceType);
            } else {
                ToastUtils.showToast("请输入合法的底盘号");
            }
        } else {
            ToastUtils.showToast("请输入底盘号");
        }
    }

    /**
     * Source is always 3 for this screen. Only the number and sourceType vary between launches.
     */
    public final void startTaskActivity(String number, int sourceType) {
        intent.setClass(AccraditationActivity.this, AccraditationTaskActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cno", number);
        bundle.putInt("Source", 3);
        bundle.putInt("source_type", sourceType);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 to 2 exist. Any other value changes neither the segment control nor
        // sourceType.
        switch (position) {
            case 0:
                mSegmentControl.setSelectedIndex(0);
                sourceType = 0;
                break;
            case 1:
                mSegmentControl.setSelectedIndex(1);
                sourceType = 1;
                break;
            case 2:
                mSegmentControl.setSelectedIndex(2);
                sourceType = 2;
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // The adapter is detached and the cache deleted before super.onBackPressed() closes the
        // screen.
        viewPager.setAdapter(null);
        getCacheDir().delete();
        super.onBackPressed();
    }
}
