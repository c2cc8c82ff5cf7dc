/*
 * Creates the presenter in onCreate after super and attaches this fragment with an unchecked cast,
 * so the view type is not checked; onDestroy detaches it so the presenter drops its reference.
 */
package com.elmemex.base.baseclass;

import android.os.Bundle;

/**
 * RxFragment-based (through BaseFragment), so models can bind requests to its lifecycle.
 */
public abstract class BaseMvpFragment<V, P extends BasePresenter<V>> extends BaseFragment {
    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
