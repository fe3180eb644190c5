/*
 * Lists the drivers under the current user and lets the user pick one. The pick either assigns a
 * vehicle in a new task or changes the driver of an existing task. The source extra chooses the
 * mode and which extras are read. initData wires the list, the pull-to-refresh listener and the
 * choose button, then starts a refresh that asks AllotDiverPresenter for drivers. Choosing opens a
 * confirm dialog whose buttons get listener objects. The presenter answers through the
 * AllotDiverView callbacks with the driver list, a fetch error or the task result.
 */
package com.elromex.tspcarsupervise.ui.allotDriver.allotDriver;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

import app.model.ApiResult;

import butterknife.BindView;
import butterknife.OnClick;

import allot.AssignCancelListener;
import allot.AssignConfirmListener;
import allot.ModifyConfirmListener;
import allot.ModifyCancelListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.allotDriver.allotRecord.AllotRecordActivity;
import com.elromex.tspcarsupervise.ui.driverManagement.list.DriverInfo;
import com.elromex.tspcarsupervise.utils.ConfirmDialog;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class AllotDriverActivity extends BasePresenterActivity implements AllotDiverView {
    /**
     * Name of the calling screen. Every mode branch compares it with AllotVehicleActivity or
     * AllotRecordActivity.
     */
    public String source;
    /**
     * Value from the cno extra, shown in both confirm dialog messages.
     */
    public String cno;
    public String carrier;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;
    /**
     * workState and the three contact and path fields are read only when source is
     * AllotVehicleActivity.
     */
    public String workState;
    public String contactPerson;
    public String contactPhone;
    public String pathDesc;
    /**
     * Built in initData around driverList itself, so showDrivers must change that list in place
     * rather than replace it.
     */
    public AllotDriverAdapter adapter;
    /**
     * Holds 0 even though it is declared before START_PAGE, because a static final constant is set
     * before any instance field initializer runs.
     */
    public int pageIndex = START_PAGE;
    public static final int START_PAGE = 0;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * driverId, driverName and taskId are read only when source is AllotRecordActivity; driverName
     * appears in the modify dialog.
     */
    public int driverId;
    public String driverName;
    public String taskId;
    public List<DriverInfo> driverList = new ArrayList<>();
    @BindView(R.id.back)
    public ImageView back;
    @Override
    public BasePresenter createPresenter() {
        return new AllotDiverPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_allot_driver;
    }

    @Override
    public void initData() {
        // getExtras() must be non-null here. source must also match one of the two screens, so
        // that adapter is set before it is used below.
        source = getIntent().getExtras().getString("source");
        cno = getIntent().getExtras().getString("cno");
        carrier = getIntent().getExtras().getString("carrier");
        if (source.equals("AllotVehicleActivity")) {
            workState = getIntent().getExtras().getString("workState");
            contactPerson = getIntent().getExtras().getString("contactPerson", "");
            contactPhone = getIntent().getExtras().getString("contactPhone", "");
            pathDesc = getIntent().getExtras().getString("pathDesc", "");
            adapter = new AllotDriverAdapter(driverList);
        }
        else if (source.equals("AllotRecordActivity")) {
            driverId = getIntent().getExtras().getInt("driverId");
            driverName = getIntent().getExtras().getString("driverName");
            taskId = getIntent().getExtras().getString("taskId");
            // In modify mode the current driverId is also handed to the adapter.
            adapter = new AllotDriverAdapter(driverList, driverId);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        recyclerView.setAdapter(adapter);
        // With load more turned off, only onRefresh fetches, and it resets pageIndex to START_PAGE
        // first.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ((AllotDiverPresenter)presenter).getDriverList(++pageIndex);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = START_PAGE;
                ((AllotDiverPresenter)presenter).getDriverList(START_PAGE);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the tv_choose child react. position indexes driverList, which is
                // the adapter's own data.
                if (view.getId() == R.id.tv_choose)
                {
                    if (source.equals("AllotVehicleActivity"))
                    {
                        DriverInfo driverInfo = driverList.get(position);
                        ConfirmDialog confirmDialog = new ConfirmDialog(context);
                        confirmDialog.titleView.setText("分配司机");
                        confirmDialog.messageView.setText("是否确定将 " + cno + " 分配给 " + driverInfo.name);
                        // The confirm and cancel listeners get this activity and the dialog; the
                        // confirm side also gets the chosen driver.
                        confirmDialog.confirmButton.setOnClickListener(new AssignConfirmListener(
                                AllotDriverActivity.this,
                                confirmDialog,
                                driverInfo
                        ));
                        confirmDialog.cancelButton.setOnClickListener(new AssignCancelListener(AllotDriverActivity.this, confirmDialog));
                        confirmDialog.show();
                    }
                    else if (source.equals("AllotRecordActivity"))
                    {
                        DriverInfo driverInfo = driverList.get(position);
                        ConfirmDialog confirmDialog = new ConfirmDialog(context);
                        confirmDialog.titleView.setText("修改司机");
                        // The message names the old driverName from the extras and the newly
                        // chosen driver.
                        confirmDialog.messageView.setText("是否确定将 " + cno + " 的司机从 " + driverName + " 改为 " + driverInfo.name);
                        confirmDialog.confirmButton.setOnClickListener(new ModifyConfirmListener(
                                AllotDriverActivity.this,
                                confirmDialog,
                                driverInfo
                        ));
                        confirmDialog.cancelButton.setOnClickListener(new ModifyCancelListener(AllotDriverActivity.this, confirmDialog));
                        confirmDialog.show();
                    }
                }
            }
        });
        // autoRefresh triggers onRefresh above, so the first fetch starts only after the listener
        // is in place.
        smartRefreshLayout.autoRefresh();
    }



    @Override
    public void initView() {
        title.setText("选择司机");
    }
    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back)
            finish();
    }

    @Override
    public void onAllotSuccess(ApiResult apiResult) {
        // dismissDialog from the base activity runs first on both the success path and the error
        // path.
        dismissDialog();
        if (source.equals("AllotVehicleActivity"))
        {
            ToastUtils.showToast("绑定成功");
            // After a new assignment the record screen is opened without a bundle before this one
            // finishes; in modify mode the activity just closes after the toast.
            jumpWithBundle(AllotRecordActivity.class, null);
        }
        else if (source.equals("AllotRecordActivity"))
        {
            ToastUtils.showToast("修改成功");

        }
        finish();
    }

    @Override
    public void onTaskError(String errorMessage) {
        dismissDialog();
        ToastUtils.showToast(errorMessage);
    }

    @Override
    public void showDrivers(List<DriverInfo> drivers) {
        // The refresh indicator is stopped only when one is running, as after autoRefresh or a
        // pull.
        if(smartRefreshLayout.isRefreshing())
            smartRefreshLayout.finishRefresh();
        // Clearing and refilling the same list object keeps the adapter's reference valid;
        // notifyDataSetChanged then redraws every row.
        driverList.clear();
        driverList.addAll(drivers);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDriverListResult(String message) {
        // Whichever indicator is active is stopped, so the layout does not stay in a loading state
        // after a failed fetch.
        if(smartRefreshLayout.isRefreshing())
            smartRefreshLayout.finishRefresh();
        if(smartRefreshLayout.isLoading())
            smartRefreshLayout.finishLoadMore();
        // Runs on a failed fetch; after a refresh from START_PAGE 0 this leaves pageIndex at -1.
        --pageIndex;
        ToastUtils.showToast(message);
    }
}
