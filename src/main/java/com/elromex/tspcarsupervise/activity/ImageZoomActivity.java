/*
 * Shows one or two photos of a stored task record full-screen, in a swipeable pager of zoomable
 * views. onCreate loads the TaskTable row named by the "PkId" extra and decodes file1 and/or file2
 * into bitmaps. It hands them to ImagePagerAdapter, which builds one ZoomImageView per bitmap up
 * front and adds or removes those same views as the pager asks. The page listener keeps
 * currentPosition in step with the visible page. The back key detaches the adapter and drops the
 * bitmap references before finishing.
 */
package com.elromex.tspcarsupervise.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.db.Database;
import com.elromex.tspcarsupervise.utils.ImageUtils;
import com.elromex.tspcarsupervise.utils.TitleBarHelper;
import com.elromex.tspcarsupervise.view.ZoomImageView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.model.TaskTable;
import logging.Logger2;

/** 图片放大 的class */
@ContentView(R.layout.activity_image_zoom)
@SuppressWarnings("deprecation")
public class ImageZoomActivity extends Activity {
    @ViewInject(R.id.viewpager)
    private ViewPager pager;
    public Bitmap[] bitmaps;
    public TaskTable photoRecord;
    public int recordId;
    public int currentPosition;
    /**
     * Holds the last ZoomImageView the adapter built; it is cleared on back.
     */
    public ZoomImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        new TitleBarHelper(this).apply();
        currentPosition = getIntent().getIntExtra("current_img_position", 0);
        Logger2.DEFAULT.log(" currentPosition  =  " + currentPosition, new Object[0]);
        // "PkId" must be present as a numeric string, otherwise Integer.valueOf throws
        // NumberFormatException.
        recordId = Integer.valueOf(getIntent().getStringExtra("PkId"));
        TaskTable record = Database.getDatabase().dbQueryOneById(recordId);
        photoRecord = record;
        // A one-image array is built only when the other side's file is null; in every other case
        // both files are decoded into a two-page pager.
        if (currentPosition == 0 && record.getFile2() == null) {
            bitmaps = new Bitmap[1];
            bitmaps[0] = ImageUtils.decodeBitmap(photoRecord.getFile1());
        } else if (currentPosition == 1 && photoRecord.getFile1() == null) {
            bitmaps = new Bitmap[1];
            bitmaps[0] = ImageUtils.decodeBitmap(photoRecord.getFile2());
        } else {
            bitmaps = new Bitmap[2];
            bitmaps[0] = ImageUtils.decodeBitmap(photoRecord.getFile1());
            bitmaps[1] = ImageUtils.decodeBitmap(photoRecord.getFile2());
        }
        pager.setOnPageChangeListener(pageChangeListener);
        ImagePagerAdapter adapter = new ImagePagerAdapter(bitmaps);
        pager.setAdapter(adapter);
        // ViewPager clamps an out-of-range item. If opened at position 1 with file1 null, the
        // array holds only file2, so item 1 is clamped to page 0.
        pager.setCurrentItem(currentPosition);
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentPosition equal to the page being shown.
            currentPosition = position;
        }

    };

    /**
     * ViewPage适配器
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public Bitmap[] bitmaps = new Bitmap[2];
        public ArrayList<ZoomImageView> views = new ArrayList<>();

        public ImagePagerAdapter(Bitmap[] bitmaps) {
            this.bitmaps = bitmaps;
            int length = bitmaps.length;
            // Counts from 1, mapping i 1 and 2 to bitmaps 0 and 1; the views are built once here,
            // so paging never re-creates them.
            for (int i = 1; i <= length; i++) {
                imageView = new ZoomImageView(ImageZoomActivity.this);
                if (i == 1) {
                    imageView.setImageBitmap(this.bitmaps[0]);
                } else if (i == 2) {
                    imageView.setImageBitmap(this.bitmaps[1]);
                }
                views.add(imageView);
            }
        }

        @Override
        public void destroyItem(View container, int position,
                                Object object) {
            // Removes a view only when a prebuilt one exists at that index.
            if (views.size() >= position + 1) {
                ((ViewPager) container).removeView(views.get(position));
            }
        }

        @Override
        public int getCount() {
            return bitmaps.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every item as changed and rebuild it after a
            // data change.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Returns the prebuilt view itself as the page key, which isViewFromObject matches by
            // identity.
            ImageView child = views.get(position);
            ((ViewPager) container).addView(child);
            return child;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first event of a back press is handled; repeats from a held key fall
            // through to the default handling.
            if (event.getRepeatCount() == 0) {
                pager.setAdapter(null);
                imageView = null;
                // Dropping the adapter and these references lets the bitmaps be freed as the
                // activity finishes.
                bitmaps = null;
                Logger2.DEFAULT.log("清除并退出", new Object[0]);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
