/*
 * Connects an RxJava stream of check-list responses to TaskListFragment. Each emitted item is cast
 * and passed to the fragment's static result handler, and the loading indicator is closed when the
 * stream either completes or fails.
 */
package app.listener2;

import com.elromex.tspcarsupervise.fragment.TaskListFragment;

import app.model2.CheckListResponse;
import logging.Logger2;

import io.reactivex.observers.DisposableObserver;

/**
 * Behaves like TaskListAreaDetailObserver: responses go to handleTaskListResult, errors are logged,
 * and dismissLoading runs on completion or error.
 */
public class TaskListStatusObserver extends DisposableObserver {

	public final TaskListFragment taskListFragment;

	public TaskListStatusObserver(TaskListFragment taskListFragment) {
		this.taskListFragment = taskListFragment;
	}

	@Override
	public void onNext(Object o) {
		// The cast throws ClassCastException for any item that is not a CheckListResponse.
		CheckListResponse checkListResponse = (CheckListResponse) o;
		TaskListFragment.handleTaskListResult(taskListFragment, checkListResponse);
	}

	@Override
	public void onError(Throwable e) {
		Logger2.handleError(e);
		TaskListFragment.dismissLoading(taskListFragment);
	}

	@Override
	public void onComplete() {
		TaskListFragment.dismissLoading(taskListFragment);
	}
}
