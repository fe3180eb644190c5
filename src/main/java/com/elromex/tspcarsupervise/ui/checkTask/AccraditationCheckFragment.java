/*
 * Shows accreditation check tasks in a pull-to-refresh list. After xUtils injects the view,
 * onViewCreated binds an empty task list to a TaskListAdapter, sends the first request, and then
 * attaches click and refresh listeners that each receive this fragment. requestCheckTaskList posts
 * the stored user id and type as JSON, and its result goes to an AccraditationTaskObserver that
 * also holds this fragment. taskList, the adapter and the list view are therefore state that those
 * helper classes reach through the fragment.
 */
package com.elromex.tspcarsupervise.ui.checkTask;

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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.checktask.callbacks.AccraditationItemClickListener;
import app.checktask.callbacks.AccraditationRefreshListener;
import app.checktask.callbacks.AccraditationTaskObserver;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ui.adapter.TaskListAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.model.SendInfo;

@ContentView(R.layout.fragment_check_task)
public class AccraditationCheckFragment extends Fragment {


    /**
     * Set by xUtils injection in onCreateView and null before it, so anything that touches it,
     * including completeRefresh, must run after the view exists.
     */
    @ViewInject(R.id.accCheckTask_pullToRefresh)
    private PullToRefreshListView mListView;

    public List<SendInfo> taskList;
    public TaskListAdapter accreditationAdapter;
    public Intent intent;

    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public Calendar calendar = Calendar.getInstance();
    public StringBuilder timeBuffer = new StringBuilder("2017-06-13 10:02:36");
    public Date selectedDate = null;

    /**
     * Falls back to uid 0 and an empty utype when nothing is stored. A JSONException is only
     * printed, so the body is still sent even if a key is missing. Both transformers are applied
     * in this order before the observer subscribes.
     */
    public void requestCheckTaskList(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", LoginPreferences.getInstance().preferences.getInt("user_uid", 0));
            jsonObject.put("utype", LoginPreferences.getInstance().preferences.getString("utype", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse ("application/json"), jsonObject.toString());
        ApiClient.Holder.INSTANCE.createService(ApiService.class)
                .getCheckTTaskList(body)
                .compose(SchedulerTransformer.INSTANCE)
                .compose(ErrorResumeTransformer.INSTANCE)
                .subscribe(new AccraditationTaskObserver(this));

    }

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
    public View onCreateView( LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // xUtils inflates the layout named in @ContentView and fills every @ViewInject field in
        // one call.
        View view = x.view().inject(this, inflater, container);

        return view;
    }

    @Override
    public void onViewCreated( View view,  @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        taskList = new ArrayList<>();
        intent = new Intent();

        // The adapter keeps this same taskList instance, so later changes to the list appear after
        // notifyDataSetChanged without building a new adapter.
        accreditationAdapter = new TaskListAdapter(getActivity(), taskList, 1);
        mListView.setAdapter(accreditationAdapter);
        // Only a pull down from the top of the list starts a refresh.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        taskList.clear();
        accreditationAdapter.notifyDataSetChanged();
        requestCheckTaskList();

        mListView.setOnItemClickListener(new AccraditationItemClickListener(this));


        mListView.setOnRefreshListener(new AccraditationRefreshListener(this));
    }




    @Override
    public void onDestroy() {

        if(taskList != null){
            taskList = null;
        }
        if(accreditationAdapter != null){
            accreditationAdapter = null;
        }
        if(selectedDate != null){
            selectedDate = null;
        }
        intent = null;
        dateFormat = null;
        // timeBuffer is emptied in place, while the other fields are set to null.
        timeBuffer.delete(0, timeBuffer.length());
        calendar = null;
        super.onDestroy();
    }

    /**
     * Static entry point that lets code outside the class stop the refresh indicator on the
     * private list view. The fragment's view must still exist when it is called.
     */
    public static void completeRefresh(AccraditationCheckFragment fragment){
        fragment.mListView.onRefreshComplete();
    }
}
