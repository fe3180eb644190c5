/*
 * Lists the vehicles of one dealer page by page, in a pull-to-refresh list that supports both pull
 * directions. onCreate reads the province and dealer intent extras, shows the dealer name and
 * loads page 1 through onLoadMore and loadCarList. Each successful response converts VehicleStatus
 * entries into ArrivedCarBean rows appended to items and advances pageIndex. onRefresh rewinds
 * pageIndex to 1 so that the next successful page replaces the list, and item clicks and pull
 * gestures go to listener classes that receive this activity.
 */
package com.elromex.tspcarsupervise.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.base.BaseToolbarActivity;
import app.listener.AllAgencyOfflineItemClickListener;
import app.listener.AllAgencyOfflineRefreshListener;
import app.model.ArrivedCarBean;
import app.model2.PagedListResponse;
import app.model2.VehicleStatus;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiServiceOld;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.view.CustomListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import ui.adapter.ArrivedCarAdapter;

import logging.Logger2;

public class AllAgencyOfflineInfoActivity extends BaseToolbarActivity implements
        CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {

    @BindView(R.id.tv_arrived_car_province)
    public TextView mTvArrivedCarProvince;
    @BindView(R.id.arrived_car_list)
    public PullToRefreshListView mArrivedCarList;

    /**
     * Rows shown by ArrivedCarAdapter: the adapter is built on this list object, which is only
     * cleared and appended to, never replaced.
     */
    public List<ArrivedCarBean> items;
    public ArrivedCarAdapter adapter;
    /**
     * Number of the next page to request: it starts at 1 and grows by one after every successful
     * response.
     */
    public int pageIndex = 1;

    public String province = "";
    public String dealer = "";

    public static final int NONE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrived_car);
        ButterKnife.bind(this);
        showLoadingDialog();
        initViews();
        setBackButtonVisible(true);

        // Both extras are sent as Area and Dealer in every request, while the header shows only
        // the dealer.
        province = getIntent().getStringExtra("province");
        dealer = getIntent().getStringExtra("dealer");

        mTvArrivedCarProvince.setText(dealer);

        items = new ArrayList();
        adapter = new ArrivedCarAdapter(this, items);
        mArrivedCarList.setAdapter(adapter);

        mArrivedCarList.setMode(PullToRefreshBase.Mode.BOTH);

        onLoadMore();

        mArrivedCarList.setOnItemClickListener(new AllAgencyOfflineItemClickListener(this));

        mArrivedCarList.setOnRefreshListener(new AllAgencyOfflineRefreshListener(this));
    }

    @Override
    public void onResultReceived(String result) {

    }

    @Override
    public String getTitleText() {
        return "车辆明细表";
    }

    @Override
    public void onLoadMore() {
        loadCarList();
    }

    /**
     * Posts user name, user type, province, dealer and paging to carList. PageSize and PageIndex
     * go as JSON strings, for example "20" and "3" when pageIndex is 3.
     */
    public final void loadCarList() {
        JSONObject object = new JSONObject();
        try {
            object.put("UserName", LoginPreferences.getInstance().preferences.getString("uname", ""));
            object.put("UType", LoginPreferences.getInstance().preferences.getString("utype", ""));
            object.put("Area", province);
            object.put("Dealer", dealer);
            object.put("PageSize", "20");
            object.put("PageIndex", "" + pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiClient.Holder.INSTANCE.createService(ApiServiceOld.class).carList(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<PagedListResponse>() {
                    @Override
                    public void onNext(PagedListResponse response) {
                        response.getTotalCount();
                        if (response.isSuccess()) {
                            List<VehicleStatus> cars = response.getList();
                            // Page 1 replaces the rows, so a refresh does not stack new rows on
                            // top of the earlier ones.
                            if (pageIndex == 1) {
                                items.clear();
                            }
                            // Row ids continue from the current count: with 20 rows loaded and 20
                            // new cars, the new ids run from 21 to 40, and after a page-1 reload
                            // they start again at 1.
                            int id = items.size();
                            for (int i = 0; i < cars.size(); i++) {
                                VehicleStatus status = cars.get(i);
                                ArrivedCarBean bean = new ArrivedCarBean();
                                id++;
                                bean.setId(id);
                                bean.setUnderpanNo(status.getChassisNo());
                                bean.setWorkState(status.getStatus());
                                bean.setOnlineState(status.getIsOnline());

                                items.add(bean);
                            }
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            // A failure on an empty list shows an error dialog with the server
                            // message. When rows are already shown, the failure is treated as the
                            // end of the data and only a toast appears.
                            if (items.size() == 0) {
                                new SweetAlertDialog(AllAgencyOfflineInfoActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Sorry")
                                        .setContentText(response.getErrMsg())
                                        .setConfirmText("确认")
                                        .setConfirmClickListener(new AgencyOfflineClickListener(this))
                                        .show();
                            } else {
                                ToastUtils.showToast("亲，没有更多数据了～～");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onComplete after onError, so the refresh is ended
                        // here too.
                        Logger2.log(e);
                        mArrivedCarList.onRefreshComplete();
                    }

                    @Override
                    public void onComplete() {
                        mArrivedCarList.onRefreshComplete();
                    }
                });

    }

    @Override
    public void onRefresh() {
        // Resets paging before loading, so the next successful response clears items before adding
        // page 1.
        pageIndex = 1;
        onLoadMore();
        mArrivedCarList.onRefreshComplete();
    }
}
