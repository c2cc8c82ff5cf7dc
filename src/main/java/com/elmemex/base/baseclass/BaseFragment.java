/*
 * Base for fragments: onAttach keeps the host activity, onCreateView inflates getLayoutId without
 * attaching it (the framework adds it to the container), and onViewCreated calls initView once the
 * view exists. The host activity backs the lazily built, reused loading dialog, so showLoading
 * needs the fragment to be attached first.
 */
package com.elmemex.base.baseclass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmemex.base.BaseApplication;
import com.ixravo.greendao.db.gen.DaoSession;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Inflates getLayoutId and calls initView once the view exists.
 */
public abstract class BaseFragment extends RxFragment {
    protected Activity mActivity;
    /**
     * Read when the fragment is constructed, which requires BaseApplication.onCreate to have run.
     */
    protected DaoSession daoSession = BaseApplication.application.getDaoSession();
    private ProgressDialog loading;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the context given to onAttach is an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(mActivity);
            loading.setCancelable(false);
        }
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Varargs helpers; GONE also frees the view's layout space, unlike INVISIBLE.
     */
    public void visible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void gone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }
}
