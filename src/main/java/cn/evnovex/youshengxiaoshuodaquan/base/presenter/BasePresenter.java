package cn.evnovex.youshengxiaoshuodaquan.base.presenter;

import cn.evnovex.youshengxiaoshuodaquan.base.model.IBaseModel;
import cn.evnovex.youshengxiaoshuodaquan.base.view.IRootView;

/**
 * Holds the model and the attached view. obtainView() is null once the view has detached, so
 * callbacks that arrive late reach no one.
 */
public abstract class BasePresenter<V extends IRootView, M extends IBaseModel> {
    protected M mModel;
    /**
     * Private, so subclasses reach the view through obtainView and must null-check it.
     */
    private V mView;

    public BasePresenter() {
    }

    public BasePresenter(M model) {
        this.mModel = model;
    }

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    /**
     * Check for null before each use: detachView clears the view, and async callbacks may arrive
     * after that.
     */
    public V obtainView() {
        return mView;
    }
}
