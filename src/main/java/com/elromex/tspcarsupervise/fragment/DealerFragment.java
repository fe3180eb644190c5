/*
 * Shows a pull-to-refresh list of dealers fetched from the server. onViewCreated builds the shared
 * `dealers` list and its adapter, shows a loading dialog and calls loadDealers. loadDealers posts
 * the stored uid and utype to carDealerStatistics, refills `dealers` in place from the filtered
 * response and ends the pull indicator through finishRefresh. It dismisses the dialog when the
 * request completes. The view, list and adapter must exist before loadDealers runs, so it is only
 * safe after onViewCreated. onDestroy disposes the pending request before it drops the list,
 * adapter and dialog.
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
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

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
import app.model2.AccreditItemListResponse;
import app.model2.DealerInfo;
import app.listener2.DealerFragmentItemClickListener;
import app.listener2.DealerPullRefreshListener;
import ui.adapter.DealerAddressAdapter;

import logging.Logger2;

@ContentView(R.layout.fragment_dealer)
public class DealerFragment extends Fragment {
    /**
     * Filled by x.view().inject in onCreateView, so it stays null until the view has been created.
     */
    @ViewInject(R.id.listview3)
    private PullToRefreshListView mListView;
    public LoadingDialog progressDialog;
    public static final int DEFAULT_TYPE = 0;
    /**
     * This is the same list instance the adapter was built with, so loadDealers changes it in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    public List<CarDataRecord> dealers;
    public Intent intent;
    public DealerAddressAdapter adapter;
    /**
     * Holds the loadDealers subscription so onDestroy can dispose it before the fields its
     * callbacks touch are nulled.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout named in @ContentView and assigns the @ViewInject fields such as
        // mListView.
        return x.view().inject(this, inflater, container);
    }

    public final void loadDealers() {
        JSONObject map = new JSONObject();
        try {
            // If nothing is stored, uid falls back to 0 and utype to "", and the request is still
            // sent with those values.
            map.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
            map.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), map.toString());
        // subscribeWith returns the observer it was given; a DisposableObserver is itself a
        // Disposable, so the cast lets it go into the composite.
        disposables.add((Disposable) ApiClient.Holder.INSTANCE.
                createService(ApiService.class).
                carDealerStatistics(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribeWith(new DisposableObserver<AccreditItemListResponse>() {

                    @Override
                    public void onNext(AccreditItemListResponse response) {
                        // Clearing before the success check means every response, successful or
                        // not, first drops the rows from the previous load.
                        dealers.clear();
                        if (response.isSuccess()) {
                            List<DealerInfo> dealerInfoList = response.getList();
                            if (dealerInfoList.size() == 0) {
                                finishRefresh(DealerFragment.this);
                            } else {
                                for (int i = 0; i < dealerInfoList.size(); i++) {
                                    // Keeps only entries with a non-empty dealer name and
                                    // getDingZhi() above 0. For example, entries (name "A", 2),
                                    // (name "", 5) and (name "B", 0) yield a single row for "A".
                                    if (StringUtils.isNotEmpty(dealerInfoList.get(i).getDealerName())) {
                                        if (dealerInfoList.get(i).getDingZhi() > 0) {
                                            CarDataRecord dealerBean = new CarDataRecord(dealerInfoList.get(i).getDealerId(), dealerInfoList.get(i).getDealerName(), dealerInfoList.get(i).getDingZhi(), dealerInfoList.get(i).getYiChang());
                                            dealers.add(dealerBean);
                                        }
                                    }
                                }
                                finishRefresh(DealerFragment.this);
                            }
                            // Runs on both the empty and the filled success path, so the list
                            // redraws from the freshly cleared or refilled `dealers`.
                            adapter.notifyDataSetChanged();
                        } else {
                            finishRefresh(DealerFragment.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        Logger2.logError(e);
                    }

                    @Override
                    public void onComplete() {
                        // The null check is needed because onDestroy nulls progressDialog, and the
                        // dialog may already be closed.
                        if ((progressDialog != null) && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }));
    }

    /** 完毕加载*/
    public static void finishRefresh(DealerFragment fragment) {
        // Stops the pull-to-refresh indicator. onNext calls it on every path, whether the result
        // is empty, filled or unsuccessful.
        fragment.mListView.onRefreshComplete();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is created before the adapter so that the adapter and loadDealers share one
        // instance.
        dealers = new ArrayList<>();
        intent = new Intent();
        adapter = new DealerAddressAdapter(getActivity(), dealers, 3);
        mListView.setAdapter(adapter);


        // Only pulling down from the top starts a refresh.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // 弹窗
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.message = "正在加载请稍后";
        if (!progressDialog.isShowing())
            progressDialog.show();

        dealers.clear();
        adapter.notifyDataSetChanged();
        // Runs after the adapter is attached and the dialog is shown, so that onNext has a list to
        // fill and onComplete has a dialog to dismiss.
        loadDealers();

        // Both listeners are given this fragment, so they can reach its fields and methods.
        mListView.setOnItemClickListener(new
                DealerFragmentItemClickListener(this));
        mListView.setOnRefreshListener(new DealerPullRefreshListener(this));
    }

    @Override
    public void onDestroy() {
        // Disposing first stops onNext from running on `dealers` after it has been set to null
        // below.
        disposables.clear();
        if (dealers != null)
            dealers = null;
        if (adapter != null)
            adapter = null;
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        super.onDestroy();
    }

}
