/*
 * Shows the logged-in driver's tasks with status 1 in a RecyclerView and filters them by a search
 * field. initData shows a loading dialog and asks DriverTaskHistoryPresenter for tasks using the
 * trimmed search text. Every later edit of the field sends a new request but shows no dialog. The
 * presenter answers through showTasks or showError. showTasks refills driverTasks in place, and
 * both the adapter and the row click handler read that same list. Tapping a row opens
 * DriverTaskDetailsActivity with the tapped record under the "data" extra.
 */
package com.elromex.tspcarsupervise.ui.driverTask.driverTaskHistory;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.allotDriver.allotRecord.AllotRecordInfo;
import com.elromex.tspcarsupervise.ui.driverTask.driverTaskDetails.DriverTaskDetailsActivity;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import com.elromex.tspcarsupervise.ui.driverTask.driverTask.DriverTaskAdapter;

import java.util.ArrayList;
import java.util.List;

public class DriverTaskHistoryActivity extends BasePresenterActivity implements DriverTaskHistoryView {


    public static final int defaultPosition = 0;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right)
    public TextView right;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.et_search_number)
    public EditText etSearchNumber;

    /**
     * Backing list shared with the adapter. It is cleared and refilled, never reassigned, so the
     * adapter always sees the current contents.
     */
    public List<AllotRecordInfo> driverTasks = new ArrayList<>();

    public DriverTaskAdapter adapter;


    @Override
    public BasePresenter createPresenter() {
        return new DriverTaskHistoryPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_driver_task_history;
    }

    @Override
    public void initData() {
        // The loading dialog stays up until showTasks or showError dismisses it. The text is
        // trimmed, so a field holding only spaces sends an empty search and gets no cno filter.
        showMessageDialog("正在加载请稍后");
        ((DriverTaskHistoryPresenter) presenter).getDriverTaskList(etSearchNumber.getText().toString().trim());
    }

    @Override
    public void initView() {
        title.setText("历史任务");
        // The adapter is built on driverTasks itself, so notifyDataSetChanged in showTasks is
        // enough to redraw the rows.
        adapter = new DriverTaskAdapter(driverTasks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.openLoadAnimation(4);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(DriverTaskHistoryActivity.this, DriverTaskDetailsActivity.class);
                // position indexes driverTasks directly, which matches the adapter because both
                // use the same list. putExtra only accepts the record if AllotRecordInfo is
                // Serializable or Parcelable.
                intent.putExtra("data",driverTasks.get(position));
                startActivity(intent);
            }
        });
        etSearchNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            // Each character change sends its own request with the trimmed text. Clearing the
            // field sends an empty search, which drops the cno filter and lists all tasks again.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ((DriverTaskHistoryPresenter) presenter).getDriverTaskList(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                } });
    }

    /**
     * Replaces the whole list with the server's result instead of appending. found must be
     * non-null, because addAll throws on null.
     */
    @Override
    public void showTasks(List<AllotRecordInfo> found) {
        dismissDialog();
        driverTasks.clear();
        driverTasks.addAll(found);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String errorMsg) {
        // On failure the dialog is closed and the previous rows stay on screen.
        dismissDialog();
        ToastUtils.showToast(errorMsg);
    }


    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }

    }
}
