/*
 * Applies a server connection-status response to the activity's task list. On a successful,
 * non-empty response it copies each matching item's status onto the tasks. It then refreshes the
 * adapter once, skipping the update if the activity is finishing or has no adapter.
 */
package ui.checkdriver;

import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.ui.check.driver.CheckDriverActivity;
import com.elromex.tspcarsupervise.utils.StringUtils;

import app.model.ConnectStatusResponse;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class ChassisStatusObserver extends DisposableObserver {
  public final List chassisList;
  public final CheckDriverActivity activity;

  public ChassisStatusObserver(CheckDriverActivity activity, List chassisList) {
    this.activity = activity;
    this.chassisList = chassisList;
  }

  @Override
  public void onNext(Object o) {
    ConnectStatusResponse response = (ConnectStatusResponse) o;
    if (response.getIsSuccess()) {
      List<ConnectStatusResponse.ConnectStatusItem> data = response.getData();
      // Empty or failed responses leave every task's status unchanged.
      if (StringUtils.isNotEmpty(data)) {
        int defaultCount = CheckDriverActivity.defaultCount;
        // Guards against updating the list of an activity that is closing or whose adapter is not
        // set up yet.
        if (!this.activity.isFinishing() && this.activity.adapter != null) {
          List<TaskList> taskList = this.activity.taskList;
          if (taskList != null && data != null) {
            for (TaskList list : taskList) {
              for (ConnectStatusResponse.ConnectStatusItem item : data) {
                // The first item whose chassis value contains the task's cno wins, and the loop
                // breaks. A task with no matching item keeps its previous status.
                if (item.getChassisNew().contains(list.getCno())) {
                  list.setConnectStatus(item.getConnectStatus());
                  break;
                }
              }
            }
            // Called once after all tasks are updated, not once per change.
            this.activity.adapter.notifyDataSetChanged();
          }
        }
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
