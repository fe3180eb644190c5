/*
 * Rebuilds TaskListFragment's task lists from a check-list response. On success the four lists are
 * cleared, and each CheckableTask becomes a TaskList in serverTasks. The local database row for
 * its pk id then decides whether the task is pending or filmed, and displayList holds pending
 * tasks followed by filmed ones. The distinct plate numbers go to loadConnectStatus,
 * BleBatchChecker restores its selection against displayList, and the current search text is
 * applied again. A failed response hides refreshing and shows its error message, while onComplete
 * and onError dismiss the loading indicator.
 */
package app.listener2;

import com.elromex.tspcarsupervise.db.Database;
import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.fragment.TaskListFragment;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.utils.ble.BleBatchChecker;

import logging.Logger2;
import app.model.TaskTable;
import app.model2.CheckListResponse;
import app.model2.CheckableTask;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class TaskListLoadObserver extends DisposableObserver<CheckListResponse> {
    public final TaskListFragment fragment;

    public TaskListLoadObserver(TaskListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onNext(CheckListResponse response) {
        if (response.isSuccess()) {
            // Clearing first means a reload replaces the lists instead of adding to the previous
            // results.
            fragment.displayList.clear();
            fragment.serverTasks.clear();
            fragment.pendingList.clear();
            fragment.filmedList.clear();
            List<CheckableTask> taskList = response.getList();
            // With no tasks the lists stay empty and no status request is made, but the steps
            // after this block still run, so the adapter shows an empty list.
            if (taskList.size()==0){
                // 没有任务
            }else if (taskList.size()>0){
                List<String> cnoList = new ArrayList<>();
                for (int i=0;i<taskList.size();i++){
                    TaskList task;
                    // The dealer name is the task's label when present; otherwise the division
                    // name is used.
                    if(null==taskList.get(i).getDealerName()){
                        task = new TaskList(taskList.get(i).getPk_Id(), taskList.get(i).getTaskId(), taskList.get(i).getCno(), taskList.get(i).getDivName(), taskList.get(i).getTime(), taskList.get(i).getType(), taskList.get(i).getState());
                    }else {
                        task = new TaskList(taskList.get(i).getPk_Id(), taskList.get(i).getTaskId(), taskList.get(i).getCno(), taskList.get(i).getDealerName(), taskList.get(i).getTime(), taskList.get(i).getType(), taskList.get(i).getState());
                    }
                    fragment.serverTasks.add(task);
                    cnoList.add(taskList.get(i).getCno());
                }
                //遍历
                for(int j=0;j<fragment.serverTasks.size();j++){
                    TaskTable taskTable=Database.getDatabase().dbQueryOneById(fragment.serverTasks.get(j).getPk_Id());
                    if(taskTable!=null){

                        // Statuses 0 and 2 delete the local row and treat the task as pending,
                        // while status 1 marks it filmed and keeps the row; a task with no local
                        // row is pending too.
                        switch (taskTable.getStatus()) {
                            case 0:
                                Database.getDatabase().deleteAData(taskTable.getPk_id());
                                fragment.pendingList.add(fragment.serverTasks.get(j));
                                break;
                            case 1://已拍摄
                                fragment.serverTasks.get(j).isFilmed = true;
                                fragment.filmedList.add(fragment.serverTasks.get(j));
                                break;
                            case 2:
                                Database.getDatabase().deleteAData(taskTable.getPk_id());
                                fragment.pendingList.add(fragment.serverTasks.get(j));
                                break;
                            // Any other status leaves the task in serverTasks but in neither
                            // pendingList nor filmedList, so it is not displayed.
                            default:
                                break;
                        }
                    }else {
                        fragment.pendingList.add(fragment.serverTasks.get(j));
                    }
                }
                //存储待拍摄任务
                fragment.displayList.addAll(fragment.pendingList);
                //追加已拍摄任务
                fragment.displayList.addAll(fragment.filmedList);

                // LinkedHashSet drops repeated plate numbers while keeping first-seen order: [A,
                // B, A] becomes [A, B].
                List<String> distinctCnoList = new ArrayList<>(new LinkedHashSet<>(cnoList));
                fragment.loadConnectStatus(distinctCnoList);
            }
            fragment.hideRefreshing();
            BleBatchChecker.INSTANCE.restoreSelection(fragment.displayList);
            // Running the search watcher directly pushes displayList, filtered by whatever is
            // already typed, into the adapter.
            new TaskListSearchWatcher(fragment).afterTextChanged(TaskListFragment.getEtInputSearchNumber(fragment).getText());
        } else {
            fragment.hideRefreshing();
            ToastUtils.showToast(response.getErrMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged, then refreshing is hidden and loading is dismissed.
        Logger2.logError(e);
        fragment.hideRefreshing();
        TaskListFragment.dismissLoading(fragment);
    }

    @Override
    public void onComplete() {
        // Normal end of the stream; the error path dismisses loading itself in onError.
        TaskListFragment.dismissLoading(fragment);
    }
}
