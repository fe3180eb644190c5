/*
 * Shows the receive-record list. initData triggers an automatic refresh, which asks the presenter
 * for getInOutWarehouse(2). The presenter hands the result to showInOutWarehouse, which fills the
 * records list that the adapter displays. Load-more is switched off, so only a refresh reaches the
 * presenter. showError ends any running refresh or load indicator and shows the message.
 */
package com.elromex.tspcarsupervise.ui.Inbound.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;
import app.model2.InOutWarehouseResponse;

import butterknife.BindView;
import butterknife.OnClick;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.Inbound.presenter.InBoundRecordPresenter;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import app.collection.CollectionAdapter;

import com.elromex.tspcarsupervise.ui.Inbound.view.InBoundRecordView;

public class InBoundRecordActivity extends BasePresenterActivity implements InBoundRecordView {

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
    public static final int defaultFlag = 0;
    /**
     * Serves as the adapter's backing list and is only mutated in place, so notifyDataSetChanged
     * picks up the changes; assigning a new list would leave the adapter showing the old one.
     */
    public List<InOutWarehouseResponse.InOutWarehouseItem> records = new ArrayList<>();
    public CollectionAdapter adapter;


    @Override
    public void showError(String error) {
        // Finishes whichever indicator is active, so a failed request does not leave the spinner
        // running.
        if (smartRefreshLayout.isRefreshing())
            smartRefreshLayout.finishRefresh();
        if (smartRefreshLayout.isLoading())
            smartRefreshLayout.finishLoadMore();
        ToastUtils.showToast(error);
    }

    @Override
    public BasePresenter createPresenter() {
        return new InBoundRecordPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_record;
    }

    @Override
    public void initView() {
        title.setText("收车记录");

    }

    @Override
    public void initData() {
        smartRefreshLayout.autoRefresh();
        adapter =new CollectionAdapter(records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.openLoadAnimation(4);
        recyclerView.setAdapter(adapter);
        // With load-more off, pull-to-refresh is the only way to reach onRefresh and the
        // presenter.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) { ((InBoundRecordPresenter) presenter).getInOutWarehouse(2); }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) { ((InBoundRecordPresenter) presenter).getInOutWarehouse(2); }
        });
    }

    @Override
    public void showInOutWarehouse(InOutWarehouseResponse response) {
        // Only a refresh clears the list first: a refresh replaces the records, while a load-more
        // result would be appended after the current ones.
        if (smartRefreshLayout.isRefreshing()) {
            records.clear();
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading())
            smartRefreshLayout.finishLoadMore();
        // An empty response adds nothing; after a refresh this leaves the list empty, and
        // notifyDataSetChanged still runs.
        if (response.inOutWarehouseList.size() > 0) {
            records.addAll(response.inOutWarehouseList);
        }
        adapter.notifyDataSetChanged();
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
