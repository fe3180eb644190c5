/*
 * Lists the carrier's driver tasks with status 0 and reloads them, behind a loading dialog, each
 * time the screen resumes. Tapping a row copies that task's chassis number, carrier, driver id,
 * driver name and task id into a Bundle and opens AllotDriverActivity. The header's right button
 * is shown as "历史任务" and opens AllotHistoryActivity. AllotRecordPresenter answers through
 * showTasks or showError, which close the dialog and either replace the rows or show a toast.
 */
package com.elromex.tspcarsupervise.ui.allotDriver.allotRecord;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.allotDriver.allotDriver.AllotDriverActivity;
import com.elromex.tspcarsupervise.ui.allotDriver.allotHistory.AllotHistoryActivity;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import com.elromex.tspcarsupervise.ui.driverTask.driverTask.DriverTaskAdapter;

import java.util.ArrayList;
import java.util.List;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

/**
 * @Description:新绑定司机记录
 */
public class AllotRecordActivity extends BasePresenterActivity implements AllotRecordView {

    public DriverTaskAdapter taskAdapter;
    /**
     * Shared with the adapter; it is changed in place by showTasks and read by row position in the
     * click handler.
     */
    public List<AllotRecordInfo> taskList = new ArrayList<>();

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @Override
    public BasePresenter createPresenter() {
        return new AllotRecordPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume refreshes the list after returning from AllotDriverActivity or
        // AllotHistoryActivity.
        showMessageDialog("正在加载请稍后");
        ((AllotRecordPresenter) presenter).getDriverTaskList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_allot_record;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        title.setText("任务列表");
        // The right header view is made visible and relabelled here; the layout alone does not
        // determine it.
        showViews(right);
        right.setText("历史任务");
        taskAdapter = new DriverTaskAdapter(taskList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        recyclerView.setAdapter(taskAdapter);
        // "source" names this screen as the caller. AllotVehicleActivity sends the same key with
        // its own name and a different set of fields, so the two bundles share only source, cno
        // and carrier.
        taskAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            Bundle _Bundle = new Bundle();
            _Bundle.putString("source","AllotRecordActivity");
            _Bundle.putString("cno",taskList.get(i).cno);
            _Bundle.putString("carrier",taskList.get(i).companyUserName);
            _Bundle.putInt("driverId",taskList.get(i).driverUserId);
            _Bundle.putString("driverName",taskList.get(i).driverUserName);
            _Bundle.putString("taskId",taskList.get(i).id);
            jumpWithBundle(AllotDriverActivity.class,_Bundle);
        });
    }

    /**
     * Clears the list and refills it from the reply, so each reply fully replaces the rows shown.
     */
    @Override
    public void showTasks(List<AllotRecordInfo> found) {
        dismissDialog();
        taskList.clear();
        taskList.addAll(found);
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        dismissDialog();
        ToastUtils.showToast(error);
    }

    /**
     * The back button finishes the screen; the right button opens the history list without a
     * bundle.
     */
    @OnClick({R.id.back, R.id.right})
    public void onViewClicked(View _View) {
        switch (_View.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right:
                jumpWithBundle(AllotHistoryActivity.class,null);
                break;
        }
    }
}
