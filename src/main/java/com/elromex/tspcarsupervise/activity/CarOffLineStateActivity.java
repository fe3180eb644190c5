/*
 * Shows vehicles reported as not online, grouped by area in a pull-to-refresh expandable list that
 * loads twenty vehicles per page. onCreate creates the two parallel lists, hands them to the
 * adapter, reads the optional "province" extra and starts the first request. loadOfflineCars posts
 * the user, the optional area and the page to the service. On a non-empty successful reply it
 * merges each area group into the shared lists, advances pageIndex, notifies the adapter and
 * expands every group. The lists are changed in place, so the adapter sees every change without
 * being rebuilt.
 */
package com.elromex.tspcarsupervise.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiServiceOld;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseToolbarActivity;
import app.listener.CarOffLineChildClickListener;
import app.listener.CarOffLineStateRefreshListener;
import app.model.ArrivedCarBean;
import app.model2.AreaGroup;
import app.model2.AreaListResponse;
import app.model2.VehicleStatus;
import ui.adapter.ArrivedCarExpandableAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class CarOffLineStateActivity
        extends BaseToolbarActivity {
    public static final int INITIAL_INDEX = 0;

    /**
     * Page number sent as PageIndex; a value of 1 makes the next reply replace the lists instead
     * of appending, and it only advances after a successful non-empty page.
     */
    public int pageIndex = 1;
    /**
     * Area filter; it is replaced by the intent extra in onCreate, and a null or empty value
     * leaves Area out of the request.
     */
    public String province = "";
    /**
     * Group names; index j here names the vehicle list at index j of carGroups, and both lists are
     * only ever added to together.
     */
    public List<String> areaNames;
    public List<List<ArrivedCarBean>> carGroups;
    public ArrivedCarExpandableAdapter adapter;

    @BindView(R.id.car_offline_state_plist)
    public PullToRefreshExpandableListView mExpandableListView;

    /**
     * OnCreate
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_offline_state);
        ButterKnife.bind(this);
        showLoadingDialog();
        initViews();
        setBackButtonVisible(true);

        areaNames = new ArrayList<>();
        carGroups = new ArrayList<>();

        // getStringExtra returns null when the extra is absent, which loadOfflineCars treats the
        // same as an empty string.
        province = getIntent().getStringExtra("province");

        // The adapter holds these same list objects, so the clear and add calls in the observer
        // followed by notifyDataSetChanged are what refresh the view.
        adapter = new ArrivedCarExpandableAdapter(this, areaNames, carGroups);
        mExpandableListView.getRefreshableView().setAdapter(adapter);
        mExpandableListView.getRefreshableView().setGroupIndicator(null);
        showMessageDialog("正在加载请稍后");

        loadOfflineCars(); //请求网络
        // BOTH lets the list be pulled from the top and from the bottom; what each pull does is
        // decided by CarOffLineStateRefreshListener, which is given this activity.
        mExpandableListView.setMode(PullToRefreshBase.Mode.BOTH);
        //展开列表
        for (int i = INITIAL_INDEX; i < areaNames.size(); i++) {
            mExpandableListView.getRefreshableView().expandGroup(i);
        }
        mExpandableListView.getRefreshableView()
                .setOnChildClickListener(new CarOffLineChildClickListener(this));
        mExpandableListView.setOnRefreshListener(new CarOffLineStateRefreshListener(this));
    }

    @Override
    public void onResultReceived(String requestResult) {

    }

    @Override
    public String getTitleText() {
        return "不在线车辆明细";
    }

    /**
     * 加载不在线车辆
     */
    public final void loadOfflineCars() {
        JSONObject carOfflineJo = new JSONObject();
        try {
            // The user name and type come from login preferences and fall back to an empty string
            // when they are not stored.
            carOfflineJo.put("UserName", LoginPreferences.getInstance().preferences.getString("uname", ""));
            carOfflineJo.put("UType", LoginPreferences.getInstance().preferences.getString("utype", ""));
            if (!TextUtils.isEmpty(province)) {
                carOfflineJo.put("Area", province);
            }
            // Fixed page size; together with PageIndex it selects which slice the service returns.
            carOfflineJo.put("PageSize", 20);
            carOfflineJo.put("PageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), carOfflineJo.toString());
        // The observer receives a raw Object, so onNext casts it to AreaListResponse and would
        // throw a ClassCastException if the service produced another type.
        ApiClient.Holder.INSTANCE.createService(ApiServiceOld.class).carOfflineList(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        AreaListResponse response = (AreaListResponse) o;
                        if (response.isSuccess()) {
                            // An empty page changes nothing: pageIndex stays the same, the lists
                            // are untouched and the adapter is not notified.
                            if (response.getList().size() == 0) {
                                no_more_disconnect_data();
                            } else {
                                // On page 1 both lists are cleared so that a reload from the start
                                // replaces old groups instead of duplicating them.
                                if (pageIndex == 1) {
                                    areaNames.clear();
                                    carGroups.clear();
                                }
                                List<AreaGroup> areaGroups = response.getList();
                                for (int i = 0; i < response.getList().size(); i++) {
                                    AreaGroup areaGroup = areaGroups.get(i);
                                    List<VehicleStatus> vehicleStatuses = areaGroup.getList();
                                    List<ArrivedCarBean> carGroup = new ArrayList<>();

                                    boolean isPresent = false;
                                    // Merging into existing groups only happens after page 1; on
                                    // page 1 every area in the reply becomes a new group, even if
                                    // the same name appears twice.
                                    if (pageIndex > 1) {

                                        for (int j = 0; j < areaNames.size(); j++) {
                                            // The size is taken before anything is added, so
                                            // numbering continues from the existing group: a group
                                            // holding 20 cars that receives 3 more numbers them
                                            // 21, 22 and 23.
                                            int currentSize = carGroups.get(j).size();
                                            String presentGroupName = areaNames.get(j);
                                            if (areaGroup.getArea().equals(presentGroupName)) {
                                                for (int k = 0; k < vehicleStatuses.size(); k++) {
                                                    VehicleStatus vehicleStatus = vehicleStatuses.get(k);
                                                    ArrivedCarBean carBean = new ArrivedCarBean(
                                                            currentSize + 1 + k,
                                                            vehicleStatus.getChassisNo(),
                                                            vehicleStatus.getStatus(),
                                                            vehicleStatus.getIsOnline()
                                                    );
                                                    carGroups.get(j).add(carBean);
                                                }
                                                isPresent = true;
                                                // Only the first group with a matching name receives
                                                // the vehicles.
                                                break;
                                            }
                                        }
                                    }
                                    // An area not seen before gets a new group whose vehicles are
                                    // numbered from 1, and its name is added so the two lists stay
                                    // aligned.
                                    if (!isPresent) {
                                        areaNames.add(areaGroup.getArea());
                                        for (int k = 0; k < vehicleStatuses.size(); k++) {
                                            VehicleStatus vehicleStatus = vehicleStatuses.get(k);
                                            ArrivedCarBean carBean = new ArrivedCarBean(
                                                    k + 1,
                                                    vehicleStatus.getChassisNo(),
                                                    vehicleStatus.getStatus(),
                                                    vehicleStatus.getIsOnline()
                                            );
                                            carGroup.add(carBean);
                                        }
                                        carGroups.add(carGroup);
                                    }
                                }

                                // Advanced once per merged page, so the next call asks for the
                                // following page.
                                pageIndex++;
                                adapter.notifyDataSetChanged();
                                // Every group is expanded, including groups created by this page.
                                for (int g = INITIAL_INDEX; g < areaNames.size(); g++) {
                                    mExpandableListView.getRefreshableView().expandGroup(g);
                                }
                            }
                        } else {
                            // An unsuccessful reply shows the server's error message; the "this"
                            // passed to the dismiss listener is the anonymous observer, not the
                            // activity.
                            new SweetAlertDialog(CarOffLineStateActivity.this, 1)
                                    .setTitleText("Sorry")
                                    .setContentText(response.getErrMsg())
                                    .setConfirmText("确认")
                                    .setConfirmClickListener(new CarOffLineDismissListener(this))
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.log(e);
                        dismissDialog();
                        mExpandableListView.onRefreshComplete();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                        mExpandableListView.onRefreshComplete();
                    }
                });
    }

    /**
     * 没有更多脱落数据
     */
    private void no_more_disconnect_data() {

    }

}
