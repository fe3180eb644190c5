/*
 * Holds a presenter's view through a WeakReference so the presenter does not keep the view alive.
 * attachView sets it and detachView clears it. getView throws NullPointerException once the view
 * is detached or collected, so callers should check isViewAttached first.
 */
package com.elromex.tspcarsupervise.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public  class BasePresenter<V> {

    protected Reference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<V>(view);
    }

    protected V getView() {
        if (!isViewAttached()) {
            throw new NullPointerException("view not attached");
        }
        return mViewRef.get();
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
