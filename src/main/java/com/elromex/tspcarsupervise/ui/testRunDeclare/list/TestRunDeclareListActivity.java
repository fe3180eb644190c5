/*
 * Lists test-run move records page by page and filters them by the text in etCno. The first load,
 * each text change, pull-to-refresh and load-more all set the presenter's public pageNo and call
 * getVehMoveList with the current filter. The presenter answers through onRecordsLoaded or
 * onLoadFailed. Those callbacks end the refresh animations, keep pageNo in step with what actually
 * arrived, and rebuild the records list the adapter shows.
 */
package com.elromex.tspcarsupervise.ui.testRunDeclare.list;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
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

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.ui.testRunDeclare.add.TestRunDeclareAddActivity;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import testrun.TestRunDeclareItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 试车移动记录列表
 */
public class TestRunDeclareListActivity extends BasePresenterActivity implements TestRunDeclareListView {
    /**
     * Every reset to the first page uses DEFAULT_INDEX + 1, which is 1, matching the presenter's
     * starting pageNo.
     */
    private static final int DEFAULT_INDEX = 0;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.etCno)
    EditText etCno;
    /**
     * Owned here and handed to the adapter. It is changed in place and then notified, so it must
     * not be replaced with a new list.
     */
    private List<TestRunDeclareListBean> records = new ArrayList<>();
    private TestRunDeclareListAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return new TestRunDeclareListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_test_run_declare_list;
    }

    @Override
    public void initView() {
        title.setText("移动记录");
        right.setVisibility(View.INVISIBLE);

        // 6.0版本之后
        if (Build.VERSION.SDK_INT > 22) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS);
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 200);
            }
        }
    }

    @Override
    public void initData() {
        // Cuts the dealer code read from login preferences to its first 7 characters before any
        // request is sent; for example, "ABCDEFGHI" becomes "ABCDEFG". Shorter codes pass
        // unchanged.
        if (((TestRunDeclareListPresenter) presenter).dlrCode.length() > 7) {
            ((TestRunDeclareListPresenter) presenter).dlrCode = ((TestRunDeclareListPresenter) presenter).dlrCode.substring(0, 7);
        }

        etCno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each edit restarts from page 1 and sends a request with the trimmed text, so typing
            // a word issues one request per character.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((TestRunDeclareListPresenter) presenter).pageNo = DEFAULT_INDEX + 1;
                ((TestRunDeclareListPresenter) presenter).getVehMoveList(etCno.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        adapter = new TestRunDeclareListAdapter(records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.openLoadAnimation(4);
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                ((TestRunDeclareListPresenter) presenter).pageNo++;
                ((TestRunDeclareListPresenter) presenter).getVehMoveList(etCno.getText().toString().trim());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((TestRunDeclareListPresenter) presenter).pageNo = DEFAULT_INDEX + 1;
                ((TestRunDeclareListPresenter) presenter).getVehMoveList(etCno.getText().toString().trim());
            }
        });

        adapter.setOnItemClickListener(new TestRunDeclareItemClickListener(this, 0));

        // Either callback dismisses this dialog. The first load passes null as the filter, and
        // org.json's put removes a null value, so that request carries no cno key.
        showMessageDialog("正在加载请稍后");
        ((TestRunDeclareListPresenter) presenter).getVehMoveList(null);
    }

    @OnClick({R.id.back, R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right:
                jumpWithBundle(TestRunDeclareAddActivity.class, null);
                break;
        }
    }

    @Override
    public void onLoadFailed(String msg) {
        dismissDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // A failed load-more rolls pageNo back one step so a retry asks for the same page,
                // and page 1 is never decremented. For example, pageNo 3 failing becomes 2, and
                // the next load-more asks for 3 again.
                if (((TestRunDeclareListPresenter) presenter).pageNo > DEFAULT_INDEX + 1) {
                    ((TestRunDeclareListPresenter) presenter).pageNo--;
                }
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    public void onRecordsLoaded(List<TestRunDeclareListBean> results) {
        dismissDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Page 1 means a fresh query or refresh, so old rows are dropped first; later
                // pages append.
                if (((TestRunDeclareListPresenter) presenter).pageNo == DEFAULT_INDEX + 1) {
                    records.clear();
                }

                // An empty page undoes the increment made for it, so the next load-more asks for
                // the same page number again.
                if (results.size() == 0) {
                    ((TestRunDeclareListPresenter) presenter).pageNo--;
                }

                records.addAll(results);

                adapter.notifyDataSetChanged();
            }
        });
    }
}
