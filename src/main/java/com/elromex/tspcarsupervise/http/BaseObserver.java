/*
 * Handles BaseResponse-wrapped replies for RxJava subscribers. On subscription it warns with a
 * dialog when the device is offline, and in onNext it routes each reply by its code to onSuccess
 * or onError. It also funnels stream errors into onError(ResponseThrowable), so subclasses
 * implement just those two callbacks.
 */
package com.elromex.tspcarsupervise.http;

import com.elromex.tspcarsupervise.utils.StringUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elromex.tspcarsupervise.base.BaseApplication;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import app.device.CommonUtils;
import dialog.LoadingDialog;

import io.reactivex.observers.DisposableObserver;

import logging.Logger2;

public abstract class BaseObserver<T> extends DisposableObserver<BaseResponse<T>> {

    @Override
    public void onStart() {
        // This runs once on subscription. A failed network check only shows the dialog and does
        // not dispose, so the request still goes ahead.
        super.onStart();
        //判断网络
        if (!StringUtils.isNetConnected(BaseApplication.instance)) {
            showNoNetDialog();
        }
    }

    /**
     * 显示没有网络弹窗
     */
    private static void showNoNetDialog() {
        Object[] args = new Object[0];
        Logger2.DEFAULT.log("显示网络异常弹框", args);
        // The dialog is shown over the current top activity. Its confirm listener,
        // ModeDispatcher.modeZero, calls onConfirmClick, which dismisses it.
        new SweetAlertDialog(CommonUtils.getInstance().getTopActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText("网络异常")
                .setContentText("请确认网络连接情况！")
                .setConfirmText("确认")
                .setConfirmClickListener(ModeDispatcher.modeZero)
                .show();
    }
    // 弹框按钮 确定监听事件
    public static void onConfirmClick(SweetAlertDialog sweetAlertDialog) {
        dismissDialog(sweetAlertDialog);
    }

    /**
     * 隐藏弹窗
     */
    private static void dismissDialog(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }

    public LoadingDialog myDialog;

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof ResponseThrowable) {
            // The cast selects the abstract overload. Without it, this call would resolve to
            // onError(Throwable) again and recurse.
            onError((ResponseThrowable) e);
        } else {
            // Wrapped failures get code -1, the same code a -1 reply gets in onNext, so the code
            // alone does not tell them apart.
            onError(new ResponseThrowable(e, -1, e.getMessage()));
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onError(ResponseThrowable e);

    public abstract void onSuccess(T t);

    /**
     * onNext中处理封装类的基本逻辑，就直接将封装对象中的数据回调出去就可以了
     */
    @Override
    public void onNext(BaseResponse<T> httpResult) {
        // For example, code 200 or 1 passes getData() to onSuccess, and code -1 calls onError
        // without a toast. Code 500 calls onError and then toasts getMsg(). Neither error case
        // ends the stream.
        switch (httpResult.getCode()) {
            case -1:
                onError(new ResponseThrowable(httpResult.code, httpResult.msg));
                break;
            case 1:
            case 200:
                onSuccess(httpResult.getData());
                break;
            default:
                onError(new ResponseThrowable(httpResult.code, httpResult.msg));
                ToastUtils.showSingleToast(httpResult.getMsg());
                break;
        }

    }

}
