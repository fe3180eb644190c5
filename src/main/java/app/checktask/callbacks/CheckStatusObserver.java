/*
 * Applies a connect-status response to the check-task list. For each task in displayTasks, it
 * finds a status item whose new chassis string contains the task's chassis number and copies that
 * item's connect status onto the task. The whole adapter is then redrawn once. Errors and
 * completion are ignored, so a failed request leaves the existing statuses as they were.
 */
package app.checktask.callbacks;

import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.ui.checkTask.CheckTaskFragment;
import com.elromex.tspcarsupervise.utils.StringUtils;

import app.model.ConnectStatusResponse;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class CheckStatusObserver extends DisposableObserver<ConnectStatusResponse> {

    public final CheckTaskFragment fragment;
    public final List items;

    public CheckStatusObserver(CheckTaskFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onNext(ConnectStatusResponse response) {
        if (response.getIsSuccess() && StringUtils.isNotEmpty(response.getData())) {
            List<ConnectStatusResponse.ConnectStatusItem> data = response.getData();
            List<TaskList> tasks = fragment.displayTasks;
            if (tasks != null && fragment.taskAdapter != null && data != null) {
                // copy the connect status onto the task whose chassis number matches
                for (TaskList task : tasks) {
                    for (ConnectStatusResponse.ConnectStatusItem statusItem : data) {
                        // This uses contains rather than equals, so a task matches any item whose
                        // chassis string includes its number. The break means the first such item
                        // wins.
                        if (statusItem.getChassisNew().contains(task.getCno())) {
                            task.setConnectStatus(statusItem.getConnectStatus());
                            break;
                        }
                    }
                }
                fragment.taskAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
