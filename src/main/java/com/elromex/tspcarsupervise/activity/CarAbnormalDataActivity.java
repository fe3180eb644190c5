/*
 * Lists the abnormal entries of one vehicle, identified by the "panNo" extra, as pages of up to 20
 * fetched through ApiServiceOld.carIssueList. onCreate shows the identifier, shares one list
 * instance between the activity and CarAbnormalAdapter, requests the first page and enables
 * pulling in both directions with CarAbnormalRefreshListener. loadAbnormalData sends pageIndex,
 * and each successful response appends its entries and advances pageIndex, clearing the list first
 * when page 1 was requested.
 */
package com.elromex.tspcarsupervise.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import ui.adapter.CarAbnormalAdapter;

import app.base.BaseToolbarActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiServiceOld;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.model.TypedEntry;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import app.listener.CarAbnormalRefreshListener;

import logging.Logger2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.model2.PagedTaskResponse;

public class CarAbnormalDataActivity extends BaseToolbarActivity {
    public static final int EMPTY_SIZE;
    @BindView(R.id.list_abnormal)
    public PullToRefreshListView mListView;
    @BindView(R.id.tv_top_pan)
    public TextView mTvTopPan;
    public String panNo = "";
    public List<TypedEntry> abnormalList;
    public CarAbnormalAdapter adapter;
    /**
     * Next page to request, starting at 1; only a successful response advances it, so after an
     * error or a non-success reply the same page is requested again.
     */
    public int pageIndex = 1;

    static {
        EMPTY_SIZE = 0;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_abnormal_data);
        ButterKnife.bind(this);
        showLoadingDialog();
        initViews();
        setBackButtonVisible(true);
        panNo = getIntent().getStringExtra("panNo");
        mTvTopPan.setText(panNo);
        abnormalList = new ArrayList<>();
        // The adapter keeps this same list object, so notifyDataSetChanged after appending is
        // enough to refresh the rows; assigning a new list to abnormalList would leave the adapter
        // on the old one.
        adapter = new CarAbnormalAdapter(this, abnormalList);
        loadAbnormalData();
        mListView.setAdapter(adapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new CarAbnormalRefreshListener(this));
    }


    @Override
    public String getTitleText() {
        return getResources().getString(R.string.car_abnormal_data_title);
    }

    @Override
    public void onResultReceived(String result) {
    }

    /**
     * Example: the first call sends PageIndex 1, clears the list, appends up to 20 entries and
     * sets pageIndex to 2; the next call asks for page 2 and appends below them. Setting pageIndex
     * back to 1 before calling makes the next success replace the list instead.
     */
    public final void loadAbnormalData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ChassisNo", panNo);
            obj.put("PageSize", 20);
            obj.put("PageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        Context context = ApiClient.context;
        ApiClient.Holder.INSTANCE.createService(ApiServiceOld.class)
                .carIssueList(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<PagedTaskResponse>() {
                    @Override
                    public void onNext(PagedTaskResponse response) {
                        if (response.isSuccess()) {
                            if (pageIndex == 1) {
                                abnormalList.clear();
                            }
                            for (int j = 0; j < response.getList().size(); j++) {
                                TypedEntry entry = response.getList().get(j);
                                abnormalList.add(entry);
                            }
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-success reply with nothing loaded shows an error dialog
                            // carrying the server's message; with entries already loaded it is
                            // treated as the end of the data and only a "no more data" toast
                            // appears.
                            if (abnormalList.size() == 0) {
                                // Inside this anonymous observer, the this passed to
                                // CarAbnormalClickListener is the observer, not the activity.
                                new SweetAlertDialog(CarAbnormalDataActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Sorry")
                                        .setContentText(response.getErrMsg())
                                        .setConfirmText("确认")
                                        .setConfirmClickListener(new CarAbnormalClickListener(this))
                                        .show();
                            } else {
                                ToastUtils.showToast("亲，没有更多数据了～～");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The list is left unchanged.
                        Logger2.log(e);
                        // Ending the refresh here and in onComplete stops the pull-to-refresh
                        // indicator whichever way the request ends.
                        mListView.onRefreshComplete();
                    }

                    @Override
                    public void onComplete() {
                        mListView.onRefreshComplete();
                    }
                });
    }
}
