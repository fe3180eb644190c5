/*
 * Shows the state of one vehicle whose identifier arrives as the "panNo" intent extra. onCreate
 * hides the detail layout and, for a non-empty identifier, requestCarInfo posts it as JSON through
 * ApiServiceNew with CarInfoStateObserver receiving the response; an empty identifier closes the
 * screen at once. requestCarState sends a prepared body through ApiServiceOld to
 * ArrivedCarInfoObserver. showCarState closes the dialog, reveals the layout and fills the fields
 * from a CarState. Tapping the abnormal-detail row opens CarAbnormalDataActivity with the same
 * identifier.
 */
package com.elromex.tspcarsupervise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseToolbarActivity;
import app.listener.ArrivedCarInfoObserver;
import app.listener.CarInfoStateObserver;
import app.listener.DialContactPhoneListener;
import app.listener.DialDriverPhoneListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiServiceNew;
import com.elromex.tspcarsupervise.http.ApiServiceOld;
import com.elromex.tspcarsupervise.model.CarState;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.StringUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ArrivedCarInfoActivity extends BaseToolbarActivity {
    @BindView(R.id.tv_comm_search_info_content)
    public TextView mTvCommSearchInfoContent;
    @BindView(R.id.tv_comm_search_info_date)
    public TextView mTvCommSearchInfoDate;
    @BindView(R.id.tv_comm_search_info_phone)
    public TextView mTvCommSearchInfoPhone;
    @BindView(R.id.tv_comm_search_info_underpan_id)
    public TextView mTvCommSearchInfoUnderpanId;
    @BindView(R.id.tv_comm_search_info_driver_name)
    public TextView mTvCommSearchInfoDriverName;
    @BindView(R.id.tv_comm_search_info_car_fleet)
    public TextView mTvCommSearchInfoCarFleet;
    @BindView(R.id.tv_comm_search_info_location_state)
    public TextView mTvCommSearchInfoLocationState;
    @BindView(R.id.tv_comm_search_info_sleep_state)
    public TextView mTvCommSearchInfoSleepState;
    @BindView(R.id.tv_comm_search_info_online_state)
    public TextView mTvCommSearchInfoOnlineState;
    @BindView(R.id.tv_comm_search_info_deal_advise)
    public TextView mTvCommSearchInfoDealAdvise;
    @BindView(R.id.tv_comm_search_info_location)
    public TextView mTvCommSearchInfoLocation;
    @BindView(R.id.tv_comm_search_info_location_time)
    public TextView mTvCommSearchInfoLocationTime;
    @BindView(R.id.tv_comm_search_info_device_id)
    public TextView mTvCommSearchInfoDeviceId;
    @BindView(R.id.tv_comm_search_info_agency_name)
    public TextView mTvCommSearchInfoAgencyName;
    @BindView(R.id.tv_comm_search_info_car_carrier)
    public TextView mTvCommSearchInfoCarrierName;
    @BindView(R.id.tv_comm_search_info_car_type)
    public TextView mTvCommSearchInfoCarType;
    @BindView(R.id.tv_comm_search_info_ticket_code)
    public TextView mTvCommSearchInfoTicketCode;
    @BindView(R.id.tv_comm_search_info_verify_code)
    public TextView mTvCommSearchInfoVerifyCode;
    @BindView(R.id.tv_comm_search_info_final_date)
    public TextView mTvCommSearchInfoFinalDate;
    @BindView(R.id.tv_comm_search_info_work_state)
    public TextView mTvCommSearchInfoWorkState;
    @BindView(R.id.tv_comm_search_info_contact)
    public TextView mTvCommSearchInfoContact;
    @BindView(R.id.tv_comm_search_info_contact_phone)
    public TextView mTvCommSearchInfoContactPhone;
    @BindView(R.id.ll_arrived)
    public LinearLayout mCommSearchStateInfo;
    @BindView(R.id.tv_abnormal_info_num)
    public TextView mtvAbnormalNum;
    @BindView(R.id.rl_abnormal_detail)
    public RelativeLayout mRlAbnormalDetail;
    /**
     * Created once in onCreate and reused by each click on the abnormal-detail row; onClick
     * overwrites its target class and extra every time, so it must exist before the first click.
     */
    public Intent intent;
    /**
     * Vehicle identifier read from the launching intent: it is sent as VID, shown in the content
     * view by showCarState and forwarded to CarAbnormalDataActivity. It starts as an empty string
     * but becomes null when the extra is missing, which the TextUtils check below treats as empty.
     */
    public String panNo = "";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrived_car_info);
        // Binding must follow setContentView, because the view lookups run against the inflated
        // layout and would not find the required views before it exists.
        ButterKnife.bind(this);
        showLoadingDialog();
        initViews();
        setBackButtonVisible(true);
        intent = new Intent();
        // The detail layout stays hidden until showCarState makes it visible, so a half-filled
        // screen is not shown while the request is in flight.
        mCommSearchStateInfo.setVisibility(View.GONE);
        panNo = getIntent().getStringExtra("panNo");


        // A null or empty identifier leaves nothing to query, so the activity finishes instead of
        // issuing a request.
        if (!TextUtils.isEmpty(panNo)) {
            requestCarInfo(panNo);
        } else {
            this.finish();
        }
    }

    /**
     * Wraps the query as a single VID field, e.g. ABC123 gives the body {"VID":"ABC123"} sent as
     * application/json, and hands both the activity and that same body to CarInfoStateObserver.
     * The layout is hidden again here so a repeated request removes the previous display until new
     * data arrives.
     */
    private void requestCarInfo(final String query) {
        showMessageDialog("正在加载请稍后");
        mCommSearchStateInfo.setVisibility(View.GONE);
        JSONObject obj = new JSONObject();
        try {
            obj.put("VID", query);
        } catch (JSONException e) {
            // If put throws, only the stack trace is printed and the empty object {} is sent.
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        Context context = ApiClient.context;
        ApiClient.Holder.INSTANCE.createService(ApiServiceNew.class)
                .getCarStateByChassisNoNew(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new CarInfoStateObserver(this, requestBody));
    }


    @Override
    public String getTitleText() {
        return getResources().getString(R.string.car_total_table_title3);
    }

    @Override
    public void onResultReceived(String result) {
    }


    /**
     * Wired by ArrivedCarInfoActivity_ViewBinding to the rl_abnormal_detail row. The identifier
     * goes under the "panNo" key, the same key CarAbnormalDataActivity reads back in its onCreate.
     */
    @OnClick(R.id.rl_abnormal_detail)
    public void onClick() {
        intent.setClass(this, CarAbnormalDataActivity.class);
        intent.putExtra("panNo", panNo);
        startActivity(intent);
    }

    /**
     * Sends an already built body through ApiServiceOld rather than ApiServiceNew and routes the
     * response to an ArrivedCarInfoObserver holding the given activity. Unlike requestCarInfo it
     * shows no dialog and does not hide the layout.
     */
    public static void requestCarState(ArrivedCarInfoActivity activity, RequestBody body) {
        Context context = ApiClient.context;
        ApiClient.Holder.INSTANCE.createService(ApiServiceOld.class)
                .getCarStateByChassisNoNew(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new ArrivedCarInfoObserver(activity));
    }

    /**
     * Writes straight into the activity's view fields, so it must run on the main thread while the
     * activity is bound; after unbind those fields are null and these calls would throw.
     */
    public static void showCarState(ArrivedCarInfoActivity activity, CarState carState) {
        activity.dismissDialog();
        activity. mCommSearchStateInfo.setVisibility(View.VISIBLE);
        // A null or empty IssueCount is shown as "0" in the abnormal_info_num format instead of
        // leaving the count blank.
        if (TextUtils.isEmpty(carState.IssueCount)){

             activity.mtvAbnormalNum.setText(String.format(activity.getResources().getString(R.string.abnormal_info_num),"0"));
        }else {
             activity.mtvAbnormalNum.setText(String.format(activity.getResources().getString(R.string.abnormal_info_num),carState.IssueCount));

        }
         activity.mTvCommSearchInfoContent.setText( activity.panNo);
         activity.mTvCommSearchInfoDate.setText(carState.Timestamp);
         activity.mTvCommSearchInfoPhone.setText(carState.DriverPhone);
         activity.mTvCommSearchInfoUnderpanId.setText(carState.ChassisNo);
         activity.mTvCommSearchInfoDriverName.setText(carState.Driver);
         // The fleet view is always set blank; no CarState field feeds it.
         activity.mTvCommSearchInfoCarFleet.setText("");
        // The three flags follow one rule: "1" gives the positive label, any other non-empty value
        // the negative one, and an empty value leaves the view blank. For example IsGps "1" shows
        // 已定位 (located) and "0" shows 未定位 (not located).
        if (StringUtils.isNotEmpty(carState.IsGps)) {
             activity.mTvCommSearchInfoLocationState.setText("1".equals(carState.IsGps) ? "已定位" : "未定位");
        } else
             activity.mTvCommSearchInfoLocationState.setText("");
        if (StringUtils.isNotEmpty(carState.IsOnline)) {
             activity.mTvCommSearchInfoOnlineState.setText("1".equals(carState.IsOnline) ? "在线" : "不在线");
        } else
             activity.mTvCommSearchInfoOnlineState.setText("");
        // IsAccOpen "1" maps to 未休眠 (not sleeping) and other values to 休眠 (sleeping), so the sleep
        // view reads the opposite of the flag's name.
        if (StringUtils.isNotEmpty(carState.IsAccOpen)) {
             activity.mTvCommSearchInfoSleepState.setText("1".equals(carState.IsAccOpen) ? "未休眠" : "休眠");
        } else {
             activity.mTvCommSearchInfoSleepState.setText("");
        }
         activity.mTvCommSearchInfoDealAdvise.setText(carState.Suggestion);
         activity.mTvCommSearchInfoLocation.setText(carState.Location);
         activity.mTvCommSearchInfoLocationTime.setText(carState.UTC);
         activity.mTvCommSearchInfoDeviceId.setText(carState.TID);
         activity.mTvCommSearchInfoAgencyName.setText(carState.Dealer);
         activity.mTvCommSearchInfoCarrierName.setText(carState.Carrier);
         activity.mTvCommSearchInfoCarType.setText(carState.CarType);
         activity.mTvCommSearchInfoTicketCode.setText(carState.OrderNo);
         activity.mTvCommSearchInfoVerifyCode.setText(carState.InspectionOrderNo);
         activity.mTvCommSearchInfoFinalDate.setText(carState.LimitDate);
         activity.mTvCommSearchInfoWorkState.setText(carState.Status);
         activity.mTvCommSearchInfoContact.setText(carState.Contact);
         activity.mTvCommSearchInfoContactPhone.setText(carState.ContactPhone);
         // Both listeners are replaced on every call and each keeps the CarState it was built
         // with, so a tap acts on the most recently shown state.
         activity.mTvCommSearchInfoPhone.setOnClickListener(new DialDriverPhoneListener( activity, carState));
         activity.mTvCommSearchInfoContactPhone.setOnClickListener(new DialContactPhoneListener( activity, carState));
    }
}
