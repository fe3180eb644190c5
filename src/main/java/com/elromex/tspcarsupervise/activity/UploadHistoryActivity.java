/*
 * Lists the tasks returned by the local Database query dbQueryAllPhotographed(2) as UploadTaskInfo
 * rows in a DeclareRecordAdapter, or shows a placeholder layout when the query returns nothing.
 * The toolbar batch button inherited from BaseToolbarActivity is turned into a clear-history
 * action. clearHistory calls deleteData, runs the same query again, and then either switches to
 * the placeholder and hides the button, or appends the rows it got back and refreshes the adapter.
 */
package com.elromex.tspcarsupervise.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.db.Database;

import java.util.ArrayList;
import java.util.List;

import ui.adapter.DeclareRecordAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.model.TaskTable;
import app.model.UploadTaskInfo;

import app.base.BaseToolbarActivity;

@ContentView(R.layout.activity_upload_history)
public class UploadHistoryActivity extends BaseToolbarActivity {

    @ViewInject(R.id.rl_upload_history)
    private RelativeLayout rl_upload_history;

    @ViewInject(R.id.listview)
    private ListView mListView;

    public DeclareRecordAdapter adapter;

    /**
     * Backing list handed to the adapter in onCreate; clearHistory adds to this same list before
     * calling notifyDataSetChanged.
     */
    public List<UploadTaskInfo> historyItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        showLoadingDialog();
        initViews();
        setBackButtonVisible(true);

        // The query can return null or an empty list; both count as having no history.
        List<TaskTable> tasks = Database.getDatabase().dbQueryAllPhotographed(2);
        if (tasks == null || tasks.size() == 0) {
            rl_upload_history.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            // The button is shown only when there is history to clear.
            batchUploadButton.setVisibility(View.VISIBLE);
            batchUploadButton.setText("清除历史");

            rl_upload_history.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);

            if (tasks.size() > 0) {
                for (int i = 0; i < tasks.size(); i++) {
                    historyItems.add(new UploadTaskInfo(tasks.get(i).getTask_id(),
                            tasks.get(i).getTask_chassis_no(),
                            tasks.get(i).getUploading_time(),
                            tasks.get(i).getTask_type()));
                }
            }
        }

        // The adapter is created in both cases; with no history it gets an empty list behind the
        // hidden ListView.
        adapter = new DeclareRecordAdapter(this, historyItems);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onResultReceived(String result) {
    }

    @Override
    public String getTitleText() {
        return "上传历史";
    }

    /**
     * xUtils binds this to the inherited toolbar button that onCreate relabels.
     */
    @Event(R.id.tb_toolbar_batch_upload)
    private void clearHistory(View view) {
        Database.getDatabase().deleteData();
        List<TaskTable> tasks = Database.getDatabase().dbQueryAllPhotographed(2);
        // When nothing is left after deleting, the clear button is hidden as well, since there is
        // nothing more to clear.
        if (tasks == null || tasks.size() == 0) {
            rl_upload_history.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            batchUploadButton.setVisibility(View.GONE);
        } else {
            if (tasks.size() > 0) {
                for (int i = 0; i < tasks.size(); i++) {
                    historyItems.add(new UploadTaskInfo(tasks.get(i).getTask_id(),
                            tasks.get(i).getTask_chassis_no(),
                            tasks.get(i).getUploading_time(),
                            tasks.get(i).getTask_type()));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
