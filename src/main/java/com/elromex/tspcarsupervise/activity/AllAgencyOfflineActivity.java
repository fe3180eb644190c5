/*
 * Shows dealer vehicle-status totals grouped by province in a pull-to-refresh expandable list, and
 * lets the user narrow the list by a search keyword. onCreate wires the views and creates the
 * parallel groupTitles and groupItems lists that back AgencyOfflineAdapter. It then calls
 * onLoadMore, whose response goes to AgencyOfflineObserver together with this activity. The search
 * button and the editor listener both lead to filterAgencies, which rewrites those same two lists
 * in place and notifies the adapter, while pull gestures go to AgencyOfflinePullListener.
 */
package com.elromex.tspcarsupervise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.base.BaseToolbarActivity;
import app.device.CommonUtils;
import app.listener.AgencyOfflineChildClickListener;
import app.listener.AgencyOfflineObserver;
import app.listener.AgencyOfflinePullListener;
import app.listener.AgencySearchEditorListener;
import app.model.AgencyCarBean;
import app.tree.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiServiceOld;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import ui.adapter.AgencyOfflineAdapter;

public class AllAgencyOfflineActivity extends BaseToolbarActivity {

    @BindView(R.id.et_input_search_number)
    public EditText mEtInputSearchNumber;
    @BindView(R.id.exlist_agency_offline_all)
    public PullToRefreshExpandableListView mExpandableListView;
    @BindView(R.id.rl_btn_search)
    public LinearLayout mBtnSearch;


    public static final int NONE = 0;

    public int pageIndex = 1;

    public AgencyOfflineAdapter adapter;
    public Intent intent;
    /**
     * Children of each group: entry i here belongs to the title at index i of groupTitles, and
     * filterAgencies relies on both lists having the same length.
     */
    public List<List<AgencyCarBean>> groupItems;
    public List<String> groupTitles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_offline_all);
        ButterKnife.bind(this);
        showLoadingDialog();
        initViews();

        setBackButtonVisible(true);

        mEtInputSearchNumber.setHint(R.string.oagency_offline_title_input_hint);
        intent = new Intent();

        groupTitles = new ArrayList<>();
        groupItems = new ArrayList<>();

        // The adapter receives these two list objects, and filterAgencies keeps working on these
        // same objects and calls notifyDataSetChanged afterwards.
        adapter = new AgencyOfflineAdapter(this, groupTitles, groupItems);
        // Passing null removes the default expand/collapse indicator drawn beside each group.
        mExpandableListView.getRefreshableView().setGroupIndicator(null);

        mExpandableListView.getRefreshableView().setAdapter(adapter);
        // Only pull-down refresh is enabled, so this list has no pull-up loading.
        mExpandableListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        showMessageDialog("正在加载请稍后");

        // The result of this request is handled by AgencyOfflineObserver, which expands the groups
        // it loads; the loop below runs before they arrive.
        onLoadMore();

        //设置所有的版块默认展开
        for (int i = 0; i < groupTitles.size(); i++) {
            mExpandableListView.getRefreshableView().expandGroup(i);
        }

        mEtInputSearchNumber.setOnEditorActionListener(new AgencySearchEditorListener(this));

        mExpandableListView.getRefreshableView().setOnChildClickListener(new AgencyOfflineChildClickListener(this));

        mExpandableListView.setOnRefreshListener(new AgencyOfflinePullListener(this));
    }

    /**
     * Builds a JSON body from the stored login values uname, utype and area, each defaulting to an
     * empty string when absent, and posts it to carTotalSupervisor through the shared scheduler
     * and error-resume transformers. A JSONException while building only prints its stack trace,
     * so the request still goes out with whichever keys were already put.
     */
    public void onLoadMore() {
        JSONObject object = new JSONObject();
        try {
            object.put("UserName", LoginPreferences.getInstance().preferences.getString("uname", ""));
            object.put("UTYPE", LoginPreferences.getInstance().preferences.getString("utype", ""));
            object.put("Area", LoginPreferences.getInstance().preferences.getString("area", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiClient.Holder.INSTANCE.createService(ApiServiceOld.class).carTotalSupervisor(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new AgencyOfflineObserver(this));
    }

    @Override
    public void onResultReceived(String result) {

    }

    @Override
    public String getTitleText() {
        return "各省份经销商车辆状态汇总";
    }

    /**
     * Hides the soft keyboard first when the window of the activity CommonUtils reports as top is
     * not in the hidden soft-input state and some view has focus, then filters.
     */
    @OnClick(R.id.btn_search)
    public void onClick() {
        if (!(CommonUtils.getInstance().getTopActivity().getWindow().getAttributes().softInputMode ==
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)) {
            if (this.getCurrentFocus() != null) {
                InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        filterAgencies();
    }

    /**
     * Keeps only the entries in each province group whose agency name contains the trimmed keyword
     * as a case-sensitive substring, and drops groups left empty. For example, take group A
     * holding agencies xa and yb and group B holding zc: the keyword b leaves one group A that
     * holds only yb. Because the lists are overwritten, a later search looks only within the
     * current filtered set until data is loaded again.
     */
    public final void filterAgencies() {
        String keywords = AppUtils.getTrimmedText(mEtInputSearchNumber);

        List<String> tempGroupTitles = new ArrayList<>();
        List<List<AgencyCarBean>> tempGroupItems = new ArrayList<>();

        // An empty keyword only shows a prompt toast and leaves the lists untouched.
        if (keywords.equals("")) {
            ToastUtils.showToast("请输入省份/经销商");
        } else {
            for (int i = 0; i < groupTitles.size(); i++) {
                List<AgencyCarBean> items = groupItems.get(i);
                List<AgencyCarBean> tempItems = new ArrayList<>();
                AgencyCarBean item = null;
                int count = 0;
                for (int j = 0; j < items.size(); j++) {
                    item = items.get(j);
                    if (item.getAgencyName().contains(keywords)) {
                        tempItems.add(item);
                        count++;
                    }
                }

                if (count != 0) {
                    tempGroupTitles.add(groupTitles.get(i));
                    tempGroupItems.add(tempItems);
                }
            }

            //没有符合条件的数据时重新加载全部数据并清空输入
            if (tempGroupTitles.size() == 0) {
                onLoadMore();

                ToastUtils.showToast("未查到相关数据");
                mEtInputSearchNumber.setText("");
            } else {
                // The matches are copied back into the existing lists rather than assigned, so the
                // objects handed to the adapter in onCreate stay the ones in use.
                groupTitles.clear();
                groupItems.clear();
                for (int i = 0; i < tempGroupTitles.size(); i++) {
                    groupTitles.add(tempGroupTitles.get(i));
                }
                for (int i = 0; i < tempGroupItems.size(); i++) {
                    groupItems.add(tempGroupItems.get(i));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
