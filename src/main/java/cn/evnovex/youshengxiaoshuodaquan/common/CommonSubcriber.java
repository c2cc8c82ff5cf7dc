/*
 * Adapts an RxJava Observer to a DataCallBack. Subscribing shows the callback's dialog and hands
 * it the Disposable. Each emitted item hides the dialog and is delivered as a success. An error
 * hides the dialog and is logged. With no callback, every event is ignored.
 */
package cn.evnovex.youshengxiaoshuodaquan.common;

import cn.evnovex.youshengxiaoshuodaquan.util.ExceptionHandle;
import cn.evnovex.youshengxiaoshuodaquan.util.loger.Loger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CommonSubcriber<T> implements Observer<T>{

    private static final String TAG = "CommonSubcriber";
    private DataCallBack<T> mCallBack;

    public CommonSubcriber() {
    }

    public CommonSubcriber(DataCallBack<T> callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mCallBack != null) {
            mCallBack.showDialog();
            mCallBack.onSubscribe(d);
        }
    }


    @Override
    public void onNext(T t) {
        if (mCallBack != null) {
            mCallBack.hideDialog();
            mCallBack.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mCallBack != null) {
            mCallBack.hideDialog();
            Loger.w(TAG, e.getMessage());
            // Throwables that are not Exceptions, such as Errors, are only logged and never reach
            // ExceptionHandle.
            if(e instanceof Exception ){
                ExceptionHandle.handleException(e);
            }
        }
    }

    @Override
    public void onComplete() {
        if (mCallBack != null) {
            mCallBack.onComplete();
        }
    }
}
