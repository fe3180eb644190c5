/*
 * Shows vehicle totals per province in a pull-to-refresh list with a search box above it. onCreate
 * binds the views, wires the search box, list clicks and pull-down refresh to listener classes
 * that receive this activity, and starts the first load. onLoadMore posts the logged-in user, type
 * and area and gives the reply to CarTotalTableObserver. filterByArea narrows the shared items
 * list to areas containing the typed text, and onClick hides the keyboard before filtering.
 */
package com.elromex.tspcarsupervise.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.device.CommonUtils;
import app.base.BaseToolbarActivity;
import app.listener.CarTotalTableEditorActionListener;
import app.listener.CarTotalTableItemClickListener;
import app.listener.CarTotalTableObserver;
import app.listener.CarTotalTableRefreshListener;
import app.model2.ProvinceSummary;
import app.tree.AppUtils;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiServiceOld;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import ui.adapter.ProvinceTotalAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CarTotalTableActivity
        extends BaseToolbarActivity {
    public static final int INITIAL_INDEX = 0;

    /**
     * Reset to 1 in onCreate; onLoadMore does not put it into the request body.
     */
    public int pageIndex = 1;
    /**
     * Shared with the adapter, so filterByArea changes what is shown by replacing this list's
     * contents.
     */
    public List<ProvinceSummary> items;
    public ProvinceTotalAdapter adapter;

    @BindView(R.id.rl_btn_search)
    public LinearLayout mBtnSearch;
    @BindView(R.id.et_input_search_number)
    public EditText mEtInputSearchNumber;
    @BindView(R.id.car_total_table_list)
    public PullToRefreshListView mListView;

    /**
     * OnCreate
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_total_table);
        ButterKnife.bind(this);
        showLoadingDialog();
        initViews();
        setBackButtonVisible(true);

        mEtInputSearchNumber.setHint("  快速查找省份");
        mEtInputSearchNumber.setOnEditorActionListener(new CarTotalTableEditorActionListener(this));

        items = new ArrayList<>();
        adapter = new ProvinceTotalAdapter(this, items);
        mListView.setAdapter(adapter);
        showMessageDialog("正在加载请稍后");

        // The list is emptied and the adapter notified before the first request, so the screen
        // starts blank rather than showing stale rows.
        pageIndex = 1;      //首先将页号重置为1
        items.clear();      //items列表清空
        adapter.notifyDataSetChanged();
        onLoadMore();       //开始第一次 请求数据
        // Only pulling down from the top triggers CarTotalTableRefreshListener; there is no
        // pull-up load here.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnItemClickListener(new CarTotalTableItemClickListener(this));
        mListView.setOnRefreshListener(new CarTotalTableRefreshListener(this));
    }

    @Override
    public void onResultReceived(String requestResult) {
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.car_total_table_title);
    }

    /**
     * 装载省份
     */
    public void onLoadMore() {
        JSONObject carTableJo = new JSONObject();
        try {
            carTableJo.put("UserName", LoginPreferences.getInstance().preferences.getString("uname", ""));
            carTableJo.put("UTYPE", LoginPreferences.getInstance().preferences.getString("utype", ""));
            // The area is taken from login preferences, not from the search box, and defaults to
            // an empty string.
            carTableJo.put("Area", LoginPreferences.getInstance().preferences.getString("area", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), carTableJo.toString());
        ApiClient.Holder.INSTANCE.createService(ApiServiceOld.class).carTotalDispatcher(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new CarTotalTableObserver(this));
    }

    /**
     * findProvince
     */
    public final void filterByArea() {
        String address = AppUtils.getTrimmedText(mEtInputSearchNumber);
        ArrayList<ProvinceSummary> locals = new ArrayList<>();
        int count = 0;
        // An empty search shows a toast and leaves the list as it is.
        if (address.equals("")) {
            ToastUtils.showToast("请输入省份");
            return;
        } else {
            for (int i = 0; i < items.size(); i++) {
                ProvinceSummary summary = items.get(i);
                // Matching is by substring: the input "nan" keeps "Hunan" and "Henan" and drops
                // "Hubei".
                if (summary.getArea().contains(address)) {
                    locals.add(items.get(i));
                    count++;
                }
            }
            // The matches replace the contents of items, so a later search looks only at the rows
            // left by this one until the list is loaded again.
            if (count != 0) {
                items.clear();
                for (int i = 0; i < locals.size(); i++) {
                    items.add(locals.get(i));
                }
                adapter.notifyDataSetChanged();
            } else {
                // With no match the full list is requested again, a toast is shown and the input
                // is cleared.
                onLoadMore();
                ToastUtils.showToast("未查到相关信息！");
                mEtInputSearchNumber.setText("");
            }
        }
    }

    /**
     * 隐藏软键盘后按省份查找
     */
    @OnClick(R.id.btn_search)
    public void onClick() {
        // The keyboard is hidden only when the top activity's soft input mode is not
        // SOFT_INPUT_STATE_HIDDEN and a view currently has focus, which avoids a null window
        // token.
        if (CommonUtils.getInstance().getTopActivity().getWindow()
                .getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Filtering runs whether or not the keyboard was hidden.
        filterByArea();
    }
}
