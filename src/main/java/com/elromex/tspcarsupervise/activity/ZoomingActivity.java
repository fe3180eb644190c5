/*
 * The URLs are collected once in onCreate. An inline pager adapter builds one zoomable image view
 * per page, loads it with Glide and removes it when the pager drops the page.
 */
package com.elromex.tspcarsupervise.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.view.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络图片放大查看：url1..url{num} 逐页显示，从 currentPosition 页开始
 */
public class ZoomingActivity extends AppCompatActivity {
    public ViewPager pager;
    public List<String> urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        pager = findViewById(R.id.viewpager);
        int num = getIntent().getIntExtra("num", 0);
        // Extras are numbered from 1, so url1 becomes page 0; num 0 leaves the pager empty.
        for (int i = 1; i <= num; i++) {
            urls.add(getIntent().getStringExtra("url" + i));
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The view itself is the page key, which is why isViewFromObject compares by
                // identity and destroyItem casts it back to a View.
                ZoomImageView imageView = new ZoomImageView(ZoomingActivity.this);
                Glide.with(ZoomingActivity.this).load(urls.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // Zero-based: num 3 with currentPosition 2 opens url3.
        pager.setCurrentItem(getIntent().getIntExtra("currentPosition", 0));
    }
}
