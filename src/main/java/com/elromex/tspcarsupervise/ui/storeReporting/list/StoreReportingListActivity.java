/*
 * Shows the dealer's stores and their reporting status in a pull-to-refresh list. initData wires
 * the adapter to dataList and then triggers an automatic refresh, whose listener asks the
 * presenter for the data. The presenter answers through showList or showMessage; both stop the
 * indicators and replace the contents of dataList. Returning from another screen with RESULT_OK
 * reloads the list.
 */
package com.elromex.tspcarsupervise.ui.storeReporting.list;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;
import app.listener.DispatchingListener;

import reporting.StoreReportingBackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 门店列表
 *
 */
public class StoreReportingListActivity extends BasePresenterActivity implements StoreReportingListView {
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

    public static final int INITIAL_PAGE=0;

   public StoreReportingAdapter adapter;

    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * reassigned; replacing it would leave the adapter showing a stale list.
     */
    public List<StoreReportingBean.ListDTO> dataList=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.ac_store_reporting_list;
    }

    @Override
    public BasePresenter createPresenter() {
        return new StoreReportingListPresenter();
    }

    @Override
    public void initView() {
       title.setText("门店列表");
    }

    @Override
    public void initData() {
        adapter = new StoreReportingAdapter(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.openLoadAnimation(4);
        recyclerView.setAdapter(adapter);
        // Load-more is turned off, so only pull-to-refresh and autoRefresh reach the listener.
        // Both callbacks fetch the whole list again because the request carries no page parameter.
        smartRefreshLayout.setEnableLoadMore(false);
         smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    ((StoreReportingListPresenter) presenter).getSaleroomByDealer();
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    ((StoreReportingListPresenter) presenter).getSaleroomByDealer();
                }
            });

         adapter.setOnItemClickListener(new DispatchingListener(this,2));

        // Runs after the listener is set so that the first load goes through onRefresh.
        smartRefreshLayout.autoRefresh();
        back.setOnClickListener(new StoreReportingBackListener(this));
    }

    /**
     * Called for every outcome but a filled list. It ends both the refresh and load-more indicators so
     * neither keeps spinning, and it empties the list before showing the toast.
     */
    @Override
    public void showMessage(String msg) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        dataList.clear();
        adapter.notifyDataSetChanged();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showList(List<StoreReportingBean.ListDTO> list) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        dataList.clear();
        // Each result replaces the previous list rather than being appended to it.
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including cancellation, leaves the current list as it is.
        if (resultCode == RESULT_OK) {
            smartRefreshLayout.autoRefresh();
        }
    }
}
