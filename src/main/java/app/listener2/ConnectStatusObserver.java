/*
 * Applies connect statuses from a server response to the fragment's tasks. On a successful
 * response with non-empty data, each task in allTasks takes the status of the first item whose new
 * chassis string contains the task's number, then the adapter redraws. Errors and completion do
 * nothing, so on failure the list keeps its earlier statuses.
 */
package app.listener2;

import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.fragment.SiteCustomizationFragment;
import com.elromex.tspcarsupervise.utils.StringUtils;

import app.model.ConnectStatusResponse;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class ConnectStatusObserver extends DisposableObserver {
    public final SiteCustomizationFragment customizationFragment;
    public final List chassisList;

    public ConnectStatusObserver(SiteCustomizationFragment customizationFragment, List chassisList) {
        this.customizationFragment = customizationFragment;
        this.chassisList = chassisList;
    }

    @Override
    public void onNext(Object o) {
        // The cast throws ClassCastException if the stream emits anything other than a
        // ConnectStatusResponse.
        ConnectStatusResponse response = (ConnectStatusResponse) o;
        if (response.getIsSuccess() && StringUtils.isNotEmpty(response.getData())) {
            SiteCustomizationFragment fragment = customizationFragment;
            List<ConnectStatusResponse.ConnectStatusItem> data = response.getData();
            List<TaskList> allTasks = fragment.allTasks;
            // Skips the update if the fragment has no task list or adapter yet, or if the response
            // carried no data.
            if (allTasks != null && fragment.adapter != null && data != null) {
                // Each task takes the connect status of the first entry whose chassis matches its number
                for (TaskList taskList : allTasks) {
                    for (ConnectStatusResponse.ConnectStatusItem item : data) {
                        // This is a substring match: an item with chassis "XY123456" matches a
                        // task numbered "123456", and a task with no matching item keeps its
                        // previous status.
                        if (item.getChassisNew().contains(taskList.getCno())) {
                            taskList.setConnectStatus(item.getConnectStatus());
                            break;
                        }
                    }
                }
                // Redraws the whole list even when no task's status changed.
                fragment.adapter.notifyDataSetChanged();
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
