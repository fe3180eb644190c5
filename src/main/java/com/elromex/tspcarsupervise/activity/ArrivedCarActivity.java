/*
 * Lists the arrived vehicles for the province passed in the intent, page by page, in a
 * pull-to-refresh list that allows both pull directions. onCreate shows the province name, trims
 * the stored province for utype 0 and calls loadArrivedCars for the first page. Each successful
 * response turns OnlineStatus entries into ArrivedCarBean rows in cars and advances pageIndex.
 * Item clicks and pull gestures go to listener classes that receive this activity.
 */
package com.elromex.tspcarsupervise.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import app.base.BaseToolbarActivity;
import app.listener.ArrivedCarItemClickListener;
import app.listener.ArrivedCarRefreshListener;
import app.model.ArrivedCarBean;
import app.model2.CarDetailsResponse;
import app.model2.OnlineStatus;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiServiceOld;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.ToastUtils;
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

public class ArrivedCarActivity extends BaseToolbarActivity {

    @BindView(R.id.tv_arrived_car_province)
    public TextView mTvArrivedCarProvince;
    @BindView(R.id.arrived_car_list)
    public PullToRefreshListView mListView;

    public List<ArrivedCarBean> cars;
    public ArrivedCarAdapter adapter;
    public String province = "";
    /**
     * Next page to request: it starts at 1 and grows by one after each successful response.
     */
    public int pageIndex = 1;

    public static final int NONE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrived_car);
        ButterKnife.bind(this);
        showLoadingDialog();
        initViews();
        setBackButtonVisible(true);

        province = getIntent().getStringExtra("province");
        mTvArrivedCarProvince.setText(province);
        // For user type 0 the province keeps only the text after the first hyphen, so "X-Y"
        // becomes "Y". With no hyphen, indexOf gives -1, the start index becomes 0 and the string
        // stays whole. The header keeps the full text because it was set first, and this path
        // needs the province extra to be present.
        if (LoginPreferences.getInstance().preferences.getString("utype", "").equals("0")) {
            this.province = this.province.substring(this.province.indexOf("-") + 1, this.province.length());
        }
        cars = new ArrayList<>();
        adapter = new ArrivedCarAdapter(this, cars);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new ArrivedCarItemClickListener(this));//Item点击事件
        loadArrivedCars();
        mListView.setMode(PullToRefreshBase.Mode.BOTH);//同时支持下拉刷新和上拉加载
        mListView.setOnRefreshListener(new ArrivedCarRefreshListener(this));//下拉刷新监听
    }

    @Override
    public void onResultReceived(String result) {

    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.car_total_table_title2);
    }


    /**
     * Posts user name, user type and paging to getCarListInfo, adding Area only when province is
     * non-empty. PageSize and PageIndex go as JSON numbers here.
     */
    public final void loadArrivedCars() {
        JSONObject object = new JSONObject();
        try {
            object.put("UserName", LoginPreferences.getInstance().preferences.getString("uname", ""));
            object.put("UType", LoginPreferences.getInstance().preferences.getString("utype", ""));
            if (!TextUtils.isEmpty(province)) {
                object.put("Area", province);
            }
            object.put("PageSize", 20);
            object.put("PageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiClient.Holder.INSTANCE.createService(ApiServiceOld.class).getCarListInfo(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver<CarDetailsResponse>() {
                    @Override
                    public void onNext(CarDetailsResponse response) {
                        response.getTotalCount();
                        if (response.isSuccess()) {
                            // Page 1 replaces the rows, and later pages are appended with ids
                            // continuing from the current row count, for example 21 to 40 after 20
                            // rows.
                            if (pageIndex == 1) {
                                cars.clear();
                            }
                            int id = cars.size();
                            for (int i = 0; i < response.getList().size(); i++) {
                                // Each list element is cast to OnlineStatus, so an entry of
                                // another type throws ClassCastException here.
                                OnlineStatus car = (OnlineStatus) response.getList().get(i);
                                id++;
                                ArrivedCarBean bean = new ArrivedCarBean(id, car.getChassisNo(), car.getStatus(), car.getIsOnline());
                                cars.add(bean);
                            }
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast("亲，没有更多数据了～～");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.log(e);
                        mListView.onRefreshComplete();
                    }

                    // Ends the refresh indicator for a completed stream, and onError does the same
                    // for a failed one, since only one of the two is called.
                    @Override
                    public void onComplete() {
                        mListView.onRefreshComplete();
                    }
                });

    }
}
