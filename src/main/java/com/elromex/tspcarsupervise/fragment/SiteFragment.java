/*
 * Shows per-area statistics for the logged-in user in a pull-to-refresh list. onViewCreated builds
 * the list and adapter, shows the loading dialog and calls loadStatistics. That method posts the
 * stored uid and utype to carAreaStatistics and hands the reply to SiteDataObserver. Pull and
 * item-click listener classes get this fragment, and stopRefresh lets them end the pull animation.
 */
package com.elromex.tspcarsupervise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import dialog.LoadingDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.model.CarDataRecord;

import ui.adapter.DealerAddressAdapter;

import app.listener2.SiteFragmentItemClickListener;
import app.listener2.SitePullRefreshListener;
import app.listener2.SiteDataObserver;

@ContentView(R.layout.fragment_site)
public class SiteFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    public Intent intent;
    /**
     * Holds the statistics requests so onDestroy can cancel them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The same list instance is given to the adapter, so changes made to it appear after
     * notifyDataSetChanged.
     */
    public List<CarDataRecord> items;
    public DealerAddressAdapter adapter;
    public LoadingDialog progressDialog;
    @ViewInject(R.id.listview1)
    private PullToRefreshListView mListView;

    /**
     * Static so code outside this class can end the refresh animation on the private list view.
     */
    public static void stopRefresh(SiteFragment fragment) {
        fragment.mListView.onRefreshComplete();
    }

    /**
     * Empties the list and notifies the adapter first, so old rows disappear while the request
     * runs. uid defaults to 0 and utype to an empty string when not stored.
     */
    public void loadStatistics() {
        items.clear();
        adapter.notifyDataSetChanged();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
            jsonObject.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The returned observer is cast to Disposable and kept so clear() can cancel it.
        disposables.add((Disposable) ApiClient.Holder.INSTANCE.createService(ApiService.class).carAreaStatistics(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribeWith(new SiteDataObserver(this)));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        items = new ArrayList<>();
        intent = new Intent();
        adapter = new DealerAddressAdapter(getActivity(), items, 1);
        mListView.setAdapter(adapter);
        // Only pulling from the top triggers a refresh.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // 弹出dialog 当前的菊花
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.message = "正在加载请稍后";
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Loads once when the view is created; this class does not reload in onResume.
        loadStatistics();

        // 单击事件
        mListView.setOnItemClickListener(new SiteFragmentItemClickListener(this));
        mListView.setOnRefreshListener(new SitePullRefreshListener(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests before the fields the observer uses are set to null.
        disposables.clear();
        if (items != null) items = null;
        if (adapter != null) adapter = null;
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }

        super.onDestroy();
    }
}
