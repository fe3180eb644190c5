/*
 * Shows the dealers awaiting review in a pull-to-refresh list and loads them from the server. In
 * onCreateView, xUtils inflates the layout named by @ContentView and fills the @ViewInject field.
 * onViewCreated then builds an empty list and adapter, starts the first load, and installs
 * item-click and refresh listeners, each of which is given the fragment itself. loadDealerList
 * posts the logged-in user's uid and utype as JSON and subscribes a DealerObserver. The public
 * items, adapter and intent fields and the static completeRefresh let those outside classes reach
 * the fragment's state. Every subscription goes into one CompositeDisposable that onDestroy
 * clears.
 */
package com.elromex.tspcarsupervise.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import ui.adapter.TaskListAdapter;
import app.listener2.DealerItemClickListener;
import app.listener2.DealerObserver;
import app.listener2.DealerRefreshListener;
import app.model.SendInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 审核经销商列表页面
 */
@ContentView(R.layout.fragment_accradition_dealer)
public class AccraditationDealerFragment extends Fragment {
    /**
     * Filled by x.view().inject in onCreateView, so it is null until that call has run.
     */
    @ViewInject(value = R.id.accDealer_pullToRefresh)
    private PullToRefreshListView mListView;
    public TaskListAdapter adapter;
    public List<SendInfo> items;
    public Intent intent;
    /**
     * Holds each request's subscription so that onDestroy can dispose all of them at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the @ContentView layout and injects the annotated fields; mListView must be set
        // here before onViewCreated uses it.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        items = new ArrayList<>();
        intent = new Intent();
        // The adapter wraps the same list object that is exposed as items, so changes to that list
        // followed by notifyDataSetChanged show without replacing the adapter; the third argument
        // is 2 here and 1 on the task page.
        adapter = new TaskListAdapter(getActivity(), items, 2);
        mListView.setAdapter(adapter);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 下拉刷新
        items.clear();
        adapter.notifyDataSetChanged();
        loadDealerList();
        mListView.setOnItemClickListener(new DealerItemClickListener(this));
        mListView.setOnRefreshListener(new DealerRefreshListener(this));
    }

    /**
     * 加载审核经销商列表
     */
    public void loadDealerList() {
        JSONObject json = new JSONObject();
        try {
            LoginPreferences loginPreferences = LoginPreferences.getInstance();
            String prefsName = AppConstants.PREFS_NAME;
            // Missing preferences fall back to uid 0 and an empty utype, so the request is still
            // sent.
            json.put("uid", loginPreferences.preferences.getInt("user_uid", 0));
            json.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put above threw, the body holds only the keys added before the failure.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Context context = ApiClient.context;
        // The scheduler transformer is applied before the error-resume transformer; the observer
        // gets the fragment so it can reach its public fields and completeRefresh.
        disposables.add((Disposable) ApiClient.Holder.INSTANCE.createService(ApiService.class).getCheckDealerList(body)  //发起请求
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribeWith(new DealerObserver(this))); //订阅事件的处理
    }

    /**
     * Static so that listeners and observers outside the class can stop the refresh indicator on
     * the private list view.
     */
    public static void completeRefresh(AccraditationDealerFragment mContext) {
        mContext.mListView.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        // Disposing first means a response that arrives later no longer reaches the observer after
        // the fields below are nulled.
        disposables.clear();
        if (items != null) {
            items = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (intent != null) {
            intent = null;
        }
        super.onDestroy();
    }
}
