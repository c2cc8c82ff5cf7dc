package com.elmemex.base.baseclass;

import android.os.Bundle;

/**
 * V is unbounded: some screens don't implement their view interface, so the view is attached
 * unchecked. The presenter exists before initView runs.
 */
public abstract class BaseMvpActivity<V, P extends BasePresenter<V>> extends BaseActivity {
    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, because that calls initView and initData, which may use
        // mPresenter.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only after super.onDestroy is the view set to null.
        mPresenter.detachView();
    }
}
