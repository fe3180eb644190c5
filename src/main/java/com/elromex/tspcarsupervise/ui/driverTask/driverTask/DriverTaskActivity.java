/*
 * Lists the logged-in driver's tasks and opens a task's detail screen for a result. The list
 * reloads only when that screen reports success. showTasks writes into the adapter that initView
 * creates, so initView must run before the first list result arrives. The tasks list is shared
 * with the adapter and replaced in place. The history button opens a separate screen without
 * passing any data.
 */
package com.elromex.tspcarsupervise.ui.driverTask.driverTask;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.allotDriver.allotRecord.AllotRecordInfo;
import com.elromex.tspcarsupervise.ui.driverTask.driverTaskDetails.DriverTaskDetailsActivity;
import com.elromex.tspcarsupervise.ui.driverTask.driverTaskHistory.DriverTaskHistoryActivity;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

/**
 * Description:任务列表Activity
 */
public class DriverTaskActivity extends BasePresenterActivity implements DriverTaskView {

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    public DriverTaskAdapter taskAdapter;
    /**
     * Backing list shared with taskAdapter. Row clicks index into it, so it has to match what the
     * adapter shows.
     */
    public List<AllotRecordInfo> tasks = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return new DriverTaskPresenter();
    }

    @Override
    public void initData() {
        // Loads only once when the screen starts; after that, a reload happens only through
        // onActivityResult.
        showMessageDialog("正在加载请稍后");
        ((DriverTaskPresenter) presenter).getDriverTaskList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used when a row is opened. The detail screen sets
        // RESULT_OK only after a successful submit, and leaving it with back gives
        // RESULT_CANCELED, so in that case no reload happens.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            showMessageDialog("正在加载请稍后");
            ((DriverTaskPresenter) presenter).getDriverTaskList();
        }
    }

    @OnClick({R.id.back, R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right:
                jumpWithBundle(DriverTaskHistoryActivity.class, null);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_driver_task;
    }

    @Override
    public void showTasks(List<AllotRecordInfo> found) {
        dismissDialog();
        // Replaced in place because the adapter keeps a reference to this list.
        tasks.clear();
        tasks.addAll(found);
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskListResult(String error) {
        dismissDialog();
        ToastUtils.showToast(error);
    }

    @Override
    public void initView() {
        title.setText("任务列表");
        showViews(right);
        right.setText("历史任务");
        taskAdapter = new DriverTaskAdapter(tasks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter.openLoadAnimation(4);
        recyclerView.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(DriverTaskActivity.this, DriverTaskDetailsActivity.class);
                // Passes the tapped AllotRecordInfo as the "data" extra, which the detail screen
                // reads with getParcelableExtra.
                intent.putExtra("data", tasks.get(position));
                startActivityForResult(intent, 1001);
            }
        });
    }


}
