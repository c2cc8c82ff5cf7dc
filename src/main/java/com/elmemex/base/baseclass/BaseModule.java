package com.elmemex.base.baseclass;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Model base, built from the screen whose lifecycle its requests follow.
 */
public class BaseModule {
    private BaseMvpActivity<?, ?> mvpActivity;
    /**
     * Only one of the two is set; fragmentRequest needs the fragment constructor, otherwise
     * mvpFragment is null.
     */
    private BaseMvpFragment<?, ?> mvpFragment;

    public BaseModule(BaseMvpActivity<?, ?> activity) {
        this.mvpActivity = activity;
    }

    public BaseModule(BaseMvpFragment<?, ?> fragment) {
        this.mvpFragment = fragment;
    }

    /** Runs on io, answers on the main thread, and ends when the fragment is destroyed. */
    public <T> void fragmentRequest(Observable<T> observable, DisposableObserver<T> observer) {
        // Binding to DESTROY disposes the observer as the fragment is destroyed, before the
        // presenter detaches its view.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mvpFragment.<T>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(observer);
    }
}
