/*
 * Shows a searchable list of the carrier's driver tasks that the request marks with status 1. Each
 * time the screen resumes it shows a loading dialog and asks AllotHistoryPresenter for the list,
 * filtered by the trimmed search text. Every edit in the search box sends a new request without a
 * dialog. The presenter answers through showTasks or showError, and both close any dialog. Tapping
 * a row opens DriverTaskDetailsActivity with that row's whole record.
 */
package com.elromex.tspcarsupervise.ui.allotDriver.allotHistory;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.elromex.tspcarsupervise.utils.ToastUtils;

import com.elromex.tspcarsupervise.ui.driverTask.driverTask.DriverTaskAdapter;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:历史任务列表
 */
public class AllotHistoryActivity extends BasePresenterActivity implements AllotHistoryView {
    /**
     * Adapter mode index; DriverTaskAdapter takes no mode, so it is not read.
     */
    public static final int defaultIndex = 0;

    public DriverTaskAdapter taskAdapter;
    /**
     * This is the list given to the adapter in initView. showTasks changes it in place, and the
     * click handler reads it by row position, so the field should not be reassigned.
     */
    public List<AllotRecordInfo> taskList = new ArrayList<>();

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;
    @BindView(R.id.et_search_number)
    public EditText etSearchNumber;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @Override
    public BasePresenter createPresenter() {
        return new AllotHistoryPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs on every resume, including the return from the details screen, and it
        // keeps the current search text as the filter. showTasks or showError closes the dialog.
        showMessageDialog("正在加载请稍后");
        ((AllotHistoryPresenter) presenter).getDriverTaskList(etSearchNumber.getText().toString().trim());
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_allot_history;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        title.setText("历史任务");
        taskAdapter = new DriverTaskAdapter(taskList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        recyclerView.setAdapter(taskAdapter);
        // i is the adapter position, used directly as the index into taskList. The record is sent
        // whole under "data", so AllotRecordInfo must be Serializable or Parcelable for this
        // putExtra overload.
        taskAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            Intent _Intent = new Intent();
            _Intent.setClass(AllotHistoryActivity.this, DriverTaskDetailsActivity.class);
            _Intent.putExtra("data",taskList.get(i));
            startActivity(_Intent);
        });
        etSearchNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Sends one request per text change, trimmed like the first load and with no loading
            // dialog, so replies can arrive out of order.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ((AllotHistoryPresenter) presenter).getDriverTaskList(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Replaces the rows with the reply instead of appending to them. If found is null, addAll
     * throws only after the list has already been cleared.
     */
    @Override
    public void showTasks(List<AllotRecordInfo> found) {
        dismissDialog();
        taskList.clear();
        taskList.addAll(found);
        taskAdapter.notifyDataSetChanged();
    }

    /**
     * On error the rows shown stay as they were; only a toast with the message appears.
     */
    @Override
    public void showError(String error) {
        dismissDialog();
        ToastUtils.showToast(error);
    }

    @OnClick({R.id.back})
    public void onViewClicked(View _View) {
        if (_View.getId() == R.id.back) {
            finish();
        }
    }
}
