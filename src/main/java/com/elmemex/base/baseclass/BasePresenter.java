package com.elmemex.base.baseclass;

/**
 * The Mvp base classes attach their view after createPresenter and detach it on destroy.
 */
public class BasePresenter<V> {
    /**
     * Null before attachView and after detachView; check it in late callbacks.
     */
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }
}
