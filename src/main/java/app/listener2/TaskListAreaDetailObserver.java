/*
 * RxJava observer for the task list area detail request: each CheckListResponse goes to the
 * fragment's static result handler, and the loading indicator is dismissed on completion and on
 * error.
 */
package app.listener2;

import com.elromex.tspcarsupervise.fragment.TaskListFragment;

import app.model2.CheckListResponse;
import logging.Logger2;

import io.reactivex.observers.DisposableObserver;

/**
 * Sends each check-list response to the task list fragment. Loading is dismissed on completion
 * and on error.
 */
public class TaskListAreaDetailObserver extends DisposableObserver {

    public final TaskListFragment taskListFragment;

    public TaskListAreaDetailObserver(TaskListFragment taskListFragment){
        this.taskListFragment = taskListFragment;
    }

    @Override
    public void onNext(Object o) {
        // Raw observer, so a non-CheckListResponse item fails this cast.
        CheckListResponse checkListResponse = (CheckListResponse) o;
        TaskListFragment.handleTaskListResult(taskListFragment, checkListResponse);
    }

    @Override
    public void onError(Throwable e) {
        // The error is logged and loading is closed; no retry is made here.
        Logger2.handleError(e);
        TaskListFragment.dismissLoading(taskListFragment);
    }

    @Override
    public void onComplete() {
        TaskListFragment.dismissLoading(taskListFragment);
    }
}
