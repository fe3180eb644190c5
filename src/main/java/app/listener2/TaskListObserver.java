package app.listener2;

import com.elromex.tspcarsupervise.fragment.TaskListFragment;

import logging.Logger2;
import app.model2.CheckListResponse;
import io.reactivex.observers.DisposableObserver;

/**
 * Passes task list responses to handleTaskListResult. onError logs and dismisses loading,
 * since RxJava calls onComplete only when there is no error.
 */
public class TaskListObserver extends DisposableObserver<CheckListResponse> {
    public final TaskListFragment fragment;

    public TaskListObserver(TaskListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onNext(CheckListResponse response) {
        TaskListFragment.handleTaskListResult(fragment, response);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.logError(e);
        TaskListFragment.dismissLoading(fragment);
    }

    @Override
    public void onComplete() {
        TaskListFragment.dismissLoading(fragment);
    }
}
