/*
 * Lists the current user's saved declaration requests in a pull-to-refresh list, and opens their
 * details or a new-declaration screen. onCreate binds a DeclareAdapter to the records list.
 * loadApplyList then posts the stored user id and appends any returned rows to that same list
 * before notifying the adapter. Each finished request, with rows or without, ends the
 * pull-to-refresh state through finishRefresh. The loading dialog is dismissed on completion or on
 * error, and item clicks read from the latest response kept in applyResponse.
 */
package com.elromex.tspcarsupervise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiService;
import com.elromex.tspcarsupervise.utils.AppConstants;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.LoginPreferences;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseToolbarActivity;
import app.listener.DeclareRecordRefreshListener;
import logging.Logger2;
import app.model2.RequestListResponse;
import app.model2.RequestRecord;
import ui.adapter.DeclareAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 申报已保存的记录
 */

@ContentView(R.layout.activity_declare_record)
public class DeclareRecordActivity extends BaseToolbarActivity {


    /**
     * Most recent list response; it stays null until the first onNext, and the click handler
     * indexes into it.
     */
    public RequestListResponse applyResponse;
    public static final int FIRST_PAGE = 0;
    @ViewInject(R.id.lv_declare_record)
    private PullToRefreshListView mListView;
    /**
     * Shared by reference with recordAdapter, so it is only changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    public List<RequestRecord> records;
    public DeclareAdapter recordAdapter;

    @Override
    public void onResultReceived(String result) {

    }

    @Override
    public String getTitleText() {
        return "申报记录";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        showLoadingDialog();//dialog 正在加载列表
        initViews();
        setBackButtonVisible(true);
        batchUploadButton.setVisibility(View.VISIBLE);
        batchUploadButton.setText("新增");

        records = new ArrayList<>();
        recordAdapter = new DeclareAdapter(DeclareRecordActivity.this, records);
        mListView.setAdapter(recordAdapter);
        showMessageDialog("正在加载请稍后");
        //申报列表加载
        records.clear();
        recordAdapter.notifyDataSetChanged();
        loadApplyList();
        // Only a pull from the top of the list starts a refresh.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new DeclareRecordRefreshListener(this));

    }


    /**
     * 新增申报
     */
    @Event(R.id.tb_toolbar_batch_upload)
    private void addDeclare(View view) {
        startActivity(new Intent(this, AddDeclareActivity.class));
    }


    /**
     * 详情地址
     */
    @Event(value = R.id.lv_declare_record, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the list's refresh header as row 0, so position-1 is the index into the
        // response list: the first record arrives as position 1 and maps to index 0. This reads
        // applyResponse rather than records, so the two agree only while records holds exactly the
        // last response's rows.
        startActivity(new Intent(DeclareRecordActivity.this, DeclareDetailsActivity.class)
                .putExtra("Reqid",applyResponse.getList().get(position-1).getReqid())
                .putExtra("CNO",applyResponse.getList().get(position-1).getCno())
                .putExtra("Did",applyResponse.getList().get(position-1).getDid())
                .putExtra("time",applyResponse.getList().get(position-1).getReqTime()));
    }



    /**
     * 请求申报列表
     */
    public final void loadApplyList() {
        JSONObject jsonObject = new JSONObject();
        try {

            LoginPreferences mLoginPreferences = LoginPreferences.getInstance();
            String userid = AppConstants.SP_LOGIN;
            // Falls back to uid 0 when no user id has been stored.
            int mUserId = mLoginPreferences.preferences.getInt("user_uid", 0);
            jsonObject.put("uid",mUserId );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the put above fails, the exception is only printed and the body is still sent, as an
        // empty JSON object.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());

        ApiClient.Holder.INSTANCE.createService(ApiService.class).getApplyList(requestBody)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        applyResponse = (RequestListResponse)o;
                        // A missing or empty list leaves records unchanged but still ends the
                        // refresh.
                        if (StringUtils.isNotEmpty(applyResponse) && StringUtils.isNotEmpty(applyResponse.getList()) && applyResponse.getList().size() > 0) {

                            // Appends rather than replaces, so a reload must clear records first
                            // or rows will repeat.
                            records.addAll(applyResponse.getList());
                            finishRefresh(DeclareRecordActivity.this);
                            recordAdapter.notifyDataSetChanged();
                        } else {
                            finishRefresh(DeclareRecordActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the failure and dismisses the dialog; the list keeps whatever rows
                        // it already had.
                        Logger2.error(e);
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    /**
     * Static, with the activity passed in, so code that holds only an activity reference, such as
     * the anonymous observer, can reach the private list view.
     */
    public static void finishRefresh(DeclareRecordActivity activity) {

        activity.mListView.onRefreshComplete();
    }


}
