/*
 * Screen showing segmented, pull-to-refresh lists of CarDataRecord rows plus a chassis-number
 * search box. On start it shows a loading dialog and asks GarvoRioClassificationListPresenter for
 * the area list. The presenter answers through showList or showMessage, which close the dialog,
 * end any refresh or load-more animation, and update the taskList that the adapter is built from.
 * Segment taps, keyboard search, pull gestures and item taps are delegated to listener objects
 * that receive this activity, while the search button, upload icon and back icon are handled in
 * onViewClicked.
 */
package com.elromex.tspcarsupervise.ui.garvoRio.classificationList;

import app.garvorio.ClassificationAdapter;
import app.garvorio.ClassificationView;
import app.garvorio.RefreshLoadListener;
import app.garvorio.SearchEditorActionListener;
import app.garvorio.SegmentClickListener;

import com.elromex.tspcarsupervise.base.BasePresenter;
import app.base.BasePresenterActivity;

import app.listener.SwitchCallback;

import app.model.CarDataRecord;

import app.tree.AppUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elromex.tspcarsupervise.utils.VerifyCheckString;
import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.activity.TaskListActivity;
import com.elromex.tspcarsupervise.activity.UploadListActivity;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.view.SegmentControl;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GarvoRioClassificationListActivity extends BasePresenterActivity implements ClassificationView {
    @BindView(R.id.back)
    public ImageView    back;
    @BindView(R.id.img_upload)
    public ImageView    imgUpload;
    @BindView(R.id.segment_control)
    public SegmentControl    mSegmentControl;
    @BindView(R.id.et_input_search_number)
    public EditText    mEtInputSearchNumber;
    @BindView(R.id.rl_btn_search)
    public LinearLayout mBtnSearch;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout smartRefreshLayout;

    /**
     * Created in initView. initData writes adapter.mode, so initView must have run before initData
     * or that line throws a NullPointerException.
     */
    public ClassificationAdapter adapter;
    public int pageIndex = 0;
    /**
     * The adapter is built from this list. showList clears it on refresh, appends to it otherwise,
     * and then notifies the adapter.
     */
    public List<CarDataRecord> taskList = new ArrayList<>();                       // 任务数据列表


    @Override
    public BasePresenter createPresenter() {
        return new GarvoRioClassificationListPresenter();
    }

    @Override
    public void initData() {
        // The dialog is closed again by showList or showMessage when the presenter answers.
        showMessageDialog("正在加载请稍后");
        adapter.mode = 0;
        ((GarvoRioClassificationListPresenter) presenter).getAreaList();
    }

    @Override
    public void initView() {
        // 用户类型 "3" 额外显示经销商分段
        if (LoginPreferences.getInstance().preferences.getString("utype", "").equals("3")) {
            mSegmentControl.setText("地 点|任 务|经 销 商");
        } else {
            // This label string ends with an empty part after the last '|', giving two titled
            // segments instead of three.
            mSegmentControl.setText("地        点|任        务|");
        }
        mSegmentControl.setOnSegmentControlClickListener(new SegmentClickListener(this));
        mEtInputSearchNumber.setOnEditorActionListener(new SearchEditorActionListener(this));

        adapter = new ClassificationAdapter(taskList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.openLoadAnimation(4);
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new RefreshLoadListener(this));
        adapter.setOnItemClickListener(new SwitchCallback(this, 1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_abnormal_task_classification_list;
    }


    @OnClick({R.id.back, R.id.img_upload, R.id.rl_btn_search})
    public void onViewClicked(View view) {
        Intent intent = null;
        // intent stays null for the back case, so only the search and upload branches reach
        // startActivity.
        switch (view.getId()) {
            case R.id.rl_btn_search: {
                // The keyboard is hidden only when the window's soft-input mode is not already
                // SOFT_INPUT_STATE_HIDDEN and some view has focus, because the window token is
                // taken from the focused view.
                if (getWindow().getAttributes().softInputMode !=
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (getCurrentFocus() != null)
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                }
                String vin = AppUtils.getTrimmedText(mEtInputSearchNumber);
                // Empty input and input rejected by sverifyLegitimacy each only show a toast and start
                // nothing.
                if (TextUtils.isEmpty(vin)) {
                    ToastUtils.showToast("请输入底盘号");
                } else if (!VerifyCheckString.sverifyLegitimacy(vin)) {
                    ToastUtils.showToast("请输入合法的底盘号");
                } else {
                    ToastUtils.showToast("开始查找");
                    // The trimmed number is passed as DealerOrAddressOrTask, together with the
                    // fixed extras SourceType "YiChang" and Source "4".
                    intent = new Intent(this, TaskListActivity.class)
                            .putExtra("DealerOrAddressOrTask", vin)
                            .putExtra("SourceType", "YiChang")
                            .putExtra("Source", "4");
                }
                break;
            }
            case R.id.img_upload:
                intent = new Intent();
                intent.setClass(this, UploadListActivity.class);
                break;
            case R.id.back:
                finish();
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    /**
     * 加载完成
     * @param dataList
     */
    @Override
    public void showList(List<CarDataRecord> dataList) {
        dismissDialog();
        // A refreshing layout means this data replaces the list; otherwise it is appended as the
        // next page. For example, with 10 rows shown, a refresh returning 5 leaves 5 rows, while a
        // load-more returning 5 leaves 15.
        if (smartRefreshLayout.isRefreshing()) {
            taskList.clear();
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadMore();
        }
        // When StringUtils.isNotEmpty rejects dataList, nothing is added but the adapter is still
        // notified, so an empty refresh leaves the cleared list empty.
        if (StringUtils.isNotEmpty(dataList)) {
            taskList.addAll(dataList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示提示信息
     * @param message
     */
    @Override
    public void showMessage(String message) {
        dismissDialog();
        // Both indicators are stopped without touching taskList, so rows already shown stay
        // visible under the toast.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadMore();
        }
        ToastUtils.showToast(message);
    }

}
