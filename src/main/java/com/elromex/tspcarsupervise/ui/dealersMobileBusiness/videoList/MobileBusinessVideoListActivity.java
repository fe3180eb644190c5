/*
 * Screen listing the recorded videos of one application. initView sets the title, the back button
 * and a RecyclerView whose adapter is given the videos list. initData shows a loading dialog and
 * asks the presenter for the videos of the id passed in. The presenter calls back either with
 * success, which appends the results, or with failure, which shows a toast, and both close the
 * dialog. Jzvd playback is handled on back presses and on pause.
 */
package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.videoList;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.base.BasePresenter;
import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details.MoblieBusinessVideoInfo;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.base.BasePresenterActivity;

/**
 * Video history of one mobile-business application, opened with the application id as extra "id".
 */
public class MobileBusinessVideoListActivity extends BasePresenterActivity implements MobileBusinessVideoListView {
    /**
     * Items are only ever appended to this list, and each success then calls notifyDataSetChanged.
     */
    public List<MoblieBusinessVideoInfo> videos = new ArrayList<>();
    public MobileBusinessVideoListAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return new MobileBusinessVideoListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mobile_business_video_list;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("历史视频");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created with the same list object that the success callback later appends
        // to.
        adapter = new MobileBusinessVideoListAdapter(videos);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The dialog stays up until one of the two presenter callbacks dismisses it.
        showMessageDialog("正在加载请稍后");
        ((MobileBusinessVideoListPresenter) presenter).getMobileVideo(getIntent().getStringExtra("id"));
    }

    @Override
    public void getMobileVideoListSuccess(MobileBusinessVideoListEntity req) {
        dismissDialog();
        // Appends the returned videos to what is already listed, then redraws the whole list.
        videos.addAll(req.list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getMobileVideoListFail(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void onBackPressed() {
        // When Jzvd handles the back press itself, the activity stays open and the press goes no
        // further.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player whenever the screen leaves the foreground, so no playback
        // continues in the background.
        Jzvd.releaseAllVideos();
    }
}
