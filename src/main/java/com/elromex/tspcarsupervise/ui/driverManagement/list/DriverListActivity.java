/*
 * Shows the drivers that belong to the logged-in user in a swipeable list. From it the user can
 * open a driver for editing, add a new driver, or delete one. The activity creates a
 * DriverListPresenter, asks it for the list or for a deletion, and gets the outcome back through
 * the DriverListView callbacks, each of which first closes the loading dialog. The drivers list is
 * shared with the adapter and is always changed in place. selectedPosition ties a delete request
 * to its later success callback.
 */
package com.elromex.tspcarsupervise.ui.driverManagement.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.driverManagement.add.AddDriverActivity;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.view.swipelayout.ISlide;
import com.elromex.tspcarsupervise.view.swipelayout.OnClickSlideItemListener;

import java.util.ArrayList;
import java.util.List;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

import app.model.ApiResult;

/**
 * Description:司机列表Activity
 */
public class DriverListActivity extends BasePresenterActivity implements DriverListView {


    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * This list is handed to the adapter once in initData. The callbacks clear, refill or remove
     * from this same object and then notify the adapter, so it must not be reassigned.
     */
    public List<DriverInfo> drivers = new ArrayList<>();
    public DriverListAdapter driverAdapter;
    /**
     * Index of the row whose delete request is in flight. It stays -1 until the first delete press
     * and is set before the request goes out, so that onDeleteSuccess knows which row to drop.
     */
    public int selectedPosition = -1;

    @Override
    public BasePresenter createPresenter() {
        return new DriverListPresenter();
    }

    /**
     * The list reloads on every resume, so coming back from AddDriverActivity after an add or an
     * edit refreshes it without any result code.
     */
    @Override
    public void onResume() {
        super.onResume();
        showMessageDialog("正在加载请稍后");
        ((DriverListPresenter) presenter).getDriverList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_driver_list;
    }

    @Override
    public void initData() {
        // The adapter wraps the shared drivers list, so later changes to that list show up after
        // notifyDataSetChanged.
        driverAdapter=new DriverListAdapter(drivers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(driverAdapter);
        driverAdapter.setupRecyclerView(recyclerView);
        driverAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
            @Override
            public void onItemClick(ISlide iSlide, View view, int pos) {
                Bundle bundle = new Bundle();
                // A row tap sends the tapped driver under "data" with state 1. The add button
                // sends state 0 and no driver, which is how AddDriverActivity tells editing from
                // adding.
                bundle.putParcelable("data", drivers.get(pos));
                bundle.putInt("state", 1);
                jumpWithBundle(AddDriverActivity.class, bundle);
            }

            @Override
            public void onClick(ISlide iSlide, View view, int pos) {
                // Only the delete button of a slid-open row starts any work; other child clicks
                // are ignored.
                if (view.getId() == R.id.btn_del) {
                    iSlide.close();
                    // The index is stored before the request because the success callback gets
                    // only the ApiResult, not the position.
                    selectedPosition = pos;
                    showMessageDialog("正在加载请稍后");
                    ((DriverListPresenter) presenter).deleteDriver(drivers.get(pos).userId);
                }
            }
        });
    }

    @Override
    public void initView() {
        showViews(right);
        right.setText("添加");
        title.setText("司机列表");
    }

    @OnClick({R.id.back, R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right:
                Bundle bundle = new Bundle();
                bundle.putInt("state", 0);
                jumpWithBundle(AddDriverActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onDeleteSuccess(ApiResult result) {
        dismissDialog();
        // Drops the row locally using the index stored at the delete press, rather than fetching
        // the list again.
        drivers.remove(selectedPosition);
        driverAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteError(String error) {
        dismissDialog();
        ToastUtils.showToast(error);
    }

    @Override
    public void showDrivers(List<DriverInfo> found) {
        dismissDialog();
        // Replaces the contents in place, because the adapter holds a reference to this list.
        drivers.clear();
        drivers.addAll(found);
        driverAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDriverListResult(String error) {
        // The presenter calls this with a message on failure, so it only closes the dialog and
        // shows the text.
        dismissDialog();
        ToastUtils.showToast(error);
    }
}
