/*
 * Lists storage areas from ReservoirManagementPresenter in a pull-to-refresh RecyclerView and
 * opens ReportActivity for the tapped area. Every onResume triggers autoRefresh, whose refresh
 * callback asks the presenter for the list. The result comes back through showStorage or
 * showError, and both end the refresh animation and rebuild storageList in place. The adapter
 * wraps that same list object, so the list is only cleared and refilled, never reassigned, before
 * notifyDataSetChanged.
 */
package com.elromex.tspcarsupervise.ui.report.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.report.adapter.ReservoirManagementAdapter;
import com.elromex.tspcarsupervise.ui.report.model.ReservoirManagementModel;
import com.elromex.tspcarsupervise.ui.report.model.ReservoirManagementModelInfo;
import com.elromex.tspcarsupervise.ui.report.presenter.ReservoirManagementPresenter;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import com.elromex.tspcarsupervise.ui.report.view.ReservoirManagementView;

public class ReservoirManagementActivity extends BasePresenterActivity implements ReservoirManagementView {
    public static final int defaultPage = 0;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout smartRefreshLayout;
    public ReservoirManagementAdapter reservoirAdapter;
    /**
     * Shared by the adapter and this activity. Item clicks look up entries in it by position, so
     * it must match what the adapter shows.
     */
    public List<ReservoirManagementModelInfo> storageList = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return new ReservoirManagementPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reservoir_management;
    }

    @Override
    public void initView() {
        title.setText("库区列表");
    }

    @Override
    public void initData() {
        reservoirAdapter = new ReservoirManagementAdapter(storageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        reservoirAdapter.openLoadAnimation(4);
        recyclerView.setAdapter(reservoirAdapter);


        // Load-more is switched off, so only onRefresh fires in practice. Both callbacks fetch the
        // whole list, because getStorage takes no page argument.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ((ReservoirManagementPresenter) presenter).getStorage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((ReservoirManagementPresenter) presenter).getStorage();
            }
        });

        // 点击库区条目进入上报页面
        reservoirAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The item object itself is passed as a Serializable under "data", the key
            // ReportActivity reads.
            bundle.putSerializable("data", storageList.get(position));
            jumpWithBundle(ReportActivity.class, bundle);
        });
    }

    @Override
    public void showStorage(ReservoirManagementModel response) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Old entries are dropped before new ones are added, so an empty result leaves an empty
        // list plus a "no data" toast.
        storageList.clear();
        if (StringUtils.isNotEmpty(response.fetchStorageVos)) {
            storageList.addAll(response.fetchStorageVos);
        } else {
            ToastUtils.showToast("未查询到数据");
        }
        reservoirAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // On error the list is emptied too, so the screen shows no stale areas that could still be
        // tapped.
        storageList.clear();
        reservoirAdapter.notifyDataSetChanged();
        ToastUtils.showToast(error);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume loads the list on first open and again after returning from
        // ReportActivity.
        smartRefreshLayout.autoRefresh();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
