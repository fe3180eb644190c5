/*
 * Lists mobile-business audit records with pull-to-refresh and load-more, and opens the detail
 * screen for a chosen record. The adapter reads the items list directly, so onListLoaded and
 * onListFailed change items and then notify the adapter. A successful detail fetch arrives in
 * onDetailLoaded, which hands the record to MobileBusinessApprovalDetailActivity under the key
 * that screen reads.
 */
package com.elromex.tspcarsupervise.ui.mobileBusinessApproval.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditDetail;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditReq;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.presenter.MobileBusinessApprovalPresenter;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.business.MobileBusinessAdapter;
import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;
import app.listener.SwitchCallback;

import refresh.ApprovalRefreshListener;

import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.ListBean;

import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.view.MobileBusinessApprovalView;

public class MobileBusinessApprovalListActivity extends BasePresenterActivity implements  MobileBusinessApprovalView{
    @BindView(R.id.right)
    public TextView                       right;
    @BindView(R.id.title)
    public TextView                       title;
    @BindView(R.id.back)
    public ImageView                      back;
    @BindView(R.id.recycler_view)
    public RecyclerView                   recyclerView;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout             smartRefreshLayout;
    public MobileBusinessAdapter   adapter;
    /**
     * Shared with the adapter, which is built on this same list; assigning a new list here would
     * leave the adapter on the old one, so the code only clears it and appends to it.
     */
    public List<ListBean>      items = new ArrayList<>();
    public static final int DEFAULT_CODE       = 0;
    @Override
    public void initData() {
        // The first load is started as a refresh, so its result goes through onListLoaded like any
        // pull-to-refresh.
        smartRefreshLayout.autoRefresh();
        adapter = new MobileBusinessAdapter(items,1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.openLoadAnimation(4);
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new ApprovalRefreshListener(this));
        adapter.setOnItemClickListener(new SwitchCallback(this,2));

    }

    @Override
    public BasePresenter createPresenter() {
        return new MobileBusinessApprovalPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing utype reads as an empty string, so it never triggers the reload below.
        LoginPreferences loginPreferences = LoginPreferences.getInstance();
        String taskTitle = AppConstants.TASK_TITLE;
        // only user type "3" reloads the list on return
        if(loginPreferences.preferences.getString("utype", "").equals("3")){
            smartRefreshLayout.autoRefresh();
        }
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_mobile_business_approval_list;
    }

    @Override
    public void initView() {
        title.setText("移动业务审批");
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetailFailed(String message) {
        // Closes a progress dialog that may be open while the detail is being fetched.
        dismissDialog();
        ToastUtils.showToast(message);
    }

    @Override
    public void onListFailed(String message) {
        // Whichever of refresh or load-more is running is ended, so the spinner stops; items is
        // left as it was, so rows already shown stay on screen.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadMore();
        }
        adapter.notifyDataSetChanged();
        ToastUtils.showToast(message);
    }

    @Override
    public void onDetailLoaded(MobileAuditDetail detail) {
        dismissDialog();
        // The key must match the one MobileBusinessApprovalDetailActivity.initData reads.
        Bundle budle = new Bundle();
        budle.putSerializable("MobileAuditDetail", detail);
        jumpWithBundle(MobileBusinessApprovalDetailActivity.class,budle);
    }

    @Override
    public void onListLoaded(MobileAuditReq require) {
        // A refresh replaces the list while a load-more appends to it: with 10 rows shown, a
        // 10-row load-more gives 20 rows, and a 10-row refresh gives 10.
        if (smartRefreshLayout.isRefreshing()) {
            items.clear();
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadMore();
        }
        // An empty page adds nothing, so after a refresh has cleared the list, an empty page
        // leaves it empty.
        if (require.list.size()>0) {
            items.addAll(require.list);
        }
        adapter.notifyDataSetChanged();
    }
}
