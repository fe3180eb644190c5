/*
 * Shows a dealer's mobile business declarations as a list under a two-tab bar and opens a detail
 * screen for a chosen entry. initData builds the adapter over the shared items list, creates one
 * tab per title and asks the presenter for the list for auditState. The presenter answers through
 * showAuditList, showError, showErrorAndRefresh or openDetail, and each of them closes the loading
 * dialog first. When the detail screen returns RESULT_OK, the list is requested again with the
 * current auditState.
 */
package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details.DealersMobileBusinessDetailsActivity;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.ListBean;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditDetail;
import com.elromex.tspcarsupervise.ui.mobileBusinessApproval.model.MobileAuditReq;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;
import app.listener.ListenerDispatcher;

import dealers.TabSelectedListener;
import dealers.TabSetupRunnable;

public class DealersMobileBusinessListActivity extends BasePresenterActivity implements DealersMobileBusinessListView {

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.tab)
    public TabLayout tab;

    public DealersMobileBusinessListAdapter adapter;
    /**
     * The adapter is built over this exact list, and showAuditList refills it in place, so the
     * field must not be reassigned or the adapter would keep showing the old list.
     */
    public List<ListBean> items = new ArrayList<>();

    public static final int INITIAL_TAB=0;
    /**
     * This value is sent on the first load and on every reload after the detail screen returns; it
     * starts at 2.
     */
    public int auditState =2;

    public String[] tabTitles = new String[]{"未通过", "通过"};

    @Override
    public BasePresenter createPresenter() {
        return new DealersMobileBusinessListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_dealers_mobile_business_list;
    }

    @Override
    public void initView() {
        title.setText("移动业务申报");
    }

    @Override
    public void initData() {
        // The adapter must exist before the tab listeners and the first request are set up,
        // because every callback touches it.
        adapter = new DealersMobileBusinessListAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.openLoadAnimation(4);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ListenerDispatcher(this, 2));

        // Tabs are appended in order, so getTabAt(i) returns the tab just added and gets the title
        // at the same index.
        for (int i = 0; i < tabTitles.length; i++) {
            tab.addTab(tab.newTab());
            tab.getTabAt(i).setText(tabTitles[i]);
        }

        tab.setTabMode(TabLayout.MODE_FIXED);

        // post runs the tab spacing setup later from the view's message queue, after the tabs
        // added above have been attached.
        tab.post(new TabSetupRunnable(this));//设置间隔

        tab.addOnTabSelectedListener(new TabSelectedListener(this));

        // The loading dialog is shown before the request; every presenter callback dismisses it.
        showMessageDialog("正在加载请稍后");
        ((DealersMobileBusinessListPresenter) presenter).getMobileBusinessApprovalList(auditState);
    }


    @Override
    public void showAuditList(MobileAuditReq detail) {
        dismissDialog();
        // Clearing first means an empty result leaves the list blank instead of keeping the
        // previous entries.
        items.clear();
        if (detail.list.size() > 0) {
            items.addAll(detail.list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
        dismissDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showErrorAndRefresh(String errMsg) {
        dismissDialog();
        // The current items are redrawn without change, so the list still shows its last contents
        // under the error toast.
        adapter.notifyDataSetChanged();
        ToastUtils.showToast(errMsg);
    }


    @Override
    public void openDetail(MobileAuditDetail it) {
        dismissDialog();
        Intent intent = new Intent();
        intent.setClass(DealersMobileBusinessListActivity.this,DealersMobileBusinessDetailsActivity.class);
        intent.putExtra("MobileAuditDetail",it);//传递数据
        // Request code 1001 is the one that onActivityResult checks to decide whether to reload.
        startActivityForResult(intent,1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the detail screen triggers a reload; a back press or any
        // other code leaves the list as it is.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            showMessageDialog("正在加载请稍后");
            ((DealersMobileBusinessListPresenter) presenter).getMobileBusinessApprovalList(auditState);
        }
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
