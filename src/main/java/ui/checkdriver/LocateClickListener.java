/*
 * Handles a tap on a row's navigation icon. It shows the adapter's loading dialog, posts the row's
 * chassis number as JSON to the GPS service, and hands the response to GpsLocationObserver, which
 * later dismisses the dialog.
 */
package ui.checkdriver;

import android.content.Context;
import android.view.View;

import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.http.ApiClient;
import com.elromex.tspcarsupervise.http.ApiServiceNew;
import com.elromex.tspcarsupervise.utils.ErrorResumeTransformer;
import com.elromex.tspcarsupervise.utils.SchedulerTransformer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import dialog.LoadingDialog;

public class LocateClickListener implements View.OnClickListener {

    public final TaskListAdapter adapter;
    public final TaskList task;

    public LocateClickListener(TaskListAdapter adapter, TaskList task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        String cno = task.getCno();
        TaskListAdapter adapter = this.adapter;
        // The dialog is created once and kept on the adapter, so every row reuses it.
        if (adapter.dialog == null) {
            adapter.dialog = new LoadingDialog(adapter.mContext);
        }
        LoadingDialog dialog = adapter.dialog;
        dialog.message = "正在获取位置";
        dialog.show();
        JSONObject obj2 = new JSONObject();
        // If the put fails, the stack trace is printed and an empty JSON object is still sent.
        try {
            obj2.put("VID", cno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For a cno of "ABC" the body is {"VID":"ABC"}, sent with the application/json media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj2.toString());

        Context context = ApiClient.context;
        // The two transformers are applied before subscribing; the observer handles success, error
        // and completion.
        ApiClient.Holder.INSTANCE
                .createService(ApiServiceNew.class)
                .getGPSByChassisNo(body)
            .compose(SchedulerTransformer.INSTANCE)
            .compose(ErrorResumeTransformer.INSTANCE)
            .subscribe(new GpsLocationObserver(adapter));
    }
}
