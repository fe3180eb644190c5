package com.elromex.tspcarsupervise.http.download;

/**
 * What a download reports to its caller.
 */
public abstract class ProgressCallBack<T> {

    public void onStart() {
    }

    public void onCompleted() {
    }

    public abstract void onSuccess(T t);

    public abstract void onError(Throwable e);
}
