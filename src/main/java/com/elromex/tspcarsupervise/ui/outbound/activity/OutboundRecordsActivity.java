/*
 * Shows outbound records in a RecyclerView with pull-to-refresh. CollectionAdapter is built over
 * the records list, and the activity changes that list only in place, then notifies the adapter.
 * Each refresh asks the presenter for page 1. showRecords or showError then ends the refresh, and
 * either replaces the rows or clears them.
 */
package com.elromex.tspcarsupervise.ui.outbound.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elromex.tspcarsupervise.ui.outbound.view.OutboundRecordsView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.outbound.presenter.OutboundRecordsPresenter;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

import app.collection.CollectionAdapter;

import app.model2.InOutWarehouseResponse;

public class OutboundRecordsActivity extends BasePresenterActivity implements OutboundRecordsView {
    public static final int DEFAULT_CODE = 0;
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

    public CollectionAdapter adapter;
    /**
     * Changed only in place, never reassigned, so the adapter built over it sees every update.
     */
    public List<InOutWarehouseResponse.InOutWarehouseItem> records = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return new OutboundRecordsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_outbound_records;
    }

    @Override
    public void initView() {
        title.setText("出库记录");
    }

    @Override
    public void initData() {
        // Starts the first refresh as the screen opens; the listener below serves it and later
        // pulls.
        smartRefreshLayout.autoRefresh();
        adapter = new CollectionAdapter(records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.openLoadAnimation(4);
        recyclerView.setAdapter(adapter);
        // Load-more is disabled, so onLoadMore is not triggered. Like a refresh, it would request
        // page 1 again.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ((OutboundRecordsPresenter) presenter).getInOutWarehouse(1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ((OutboundRecordsPresenter) presenter).getInOutWarehouse(1);
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showError(String message) {
        // A failed refresh clears the list so no earlier rows stay on screen. A failed load-more
        // keeps them.
        if (smartRefreshLayout.isRefreshing()) {
            records.clear();
            adapter.notifyDataSetChanged();
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) smartRefreshLayout.finishLoadMore();
        ToastUtils.showToast(message);
    }

    @Override
    public void showRecords(InOutWarehouseResponse recordResponse) {
        // Only a refresh clears before appending; a load-more result would be added after the
        // existing rows.
        if (smartRefreshLayout.isRefreshing()) {
            records.clear();
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) smartRefreshLayout.finishLoadMore();
        // Both the emptiness check and the size check must pass, so a null or empty page adds
        // nothing.
        if (StringUtils.isNotEmpty(recordResponse.inOutWarehouseList) && recordResponse.inOutWarehouseList.size() > 0) {
            records.addAll(recordResponse.inOutWarehouseList);
        }
        // Notifies even when nothing was added, so a refresh that returns no rows still shows an
        // empty list.
        adapter.notifyDataSetChanged();
    }

}
