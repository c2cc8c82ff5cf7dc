package cn.evnovex.youshengxiaoshuodaquan.common;

import io.reactivex.disposables.Disposable;

/**
 * What a screen does with a request run through CommonSubcriber.
 */
public interface DataCallBack<T> {
    void showDialog();

    void hideDialog();

    /**
     * Receives the Disposable so the screen can cancel the request.
     */
    void onSubscribe(Disposable d);

    void onSuccess(T t);

    void onComplete();
}
