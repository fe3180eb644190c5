/*
 * Casts each emitted response to CheckListResponse and gives it to the fragment's
 * handleTaskListResponse. The fragment's loadingDialog closes on error as well as on completion.
 */
package app.checktask.callbacks;

import com.elromex.tspcarsupervise.ui.checkTask.CheckTaskFragment;

import logging.Logger2;
import app.model2.CheckListResponse;

import io.reactivex.observers.DisposableObserver;

public class ProgressObserverTwo extends DisposableObserver {

    public final CheckTaskFragment fragment;

    public ProgressObserverTwo(CheckTaskFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged only; the fragment's list is left unchanged.
        Logger2.logError(e);
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onComplete() {
        fragment.loadingDialog.dismiss();
    }

    /**
     * 接收到消息
     **/
    @Override
    public void onNext(Object response) {
        // Any other emitted type throws ClassCastException at this cast.
        CheckListResponse taskListResponse = (CheckListResponse) response;
        CheckTaskFragment.handleTaskListResponse(fragment, taskListResponse);
    }
}
