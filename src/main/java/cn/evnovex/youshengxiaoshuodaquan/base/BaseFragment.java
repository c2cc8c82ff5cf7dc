/*
 * Base for fragments driven by a presenter. The view is inflated from the subclass's layout, and
 * then a fresh AppComponent is built from the application context and handed to
 * setupActivityComponent for injection. After that the presenter is attached to this fragment,
 * before the subclass's init, event and load hooks run. The presenter is detached when the view is
 * destroyed, so callbacks that arrive later find no view.
 */
package cn.evnovex.youshengxiaoshuodaquan.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.evnovex.youshengxiaoshuodaquan.base.presenter.BasePresenter;
import cn.evnovex.youshengxiaoshuodaquan.base.view.IRootView;
import cn.evnovex.youshengxiaoshuodaquan.common.ILoadingAction;
import cn.evnovex.youshengxiaoshuodaquan.component.AppComponent;
import cn.evnovex.youshengxiaoshuodaquan.component.DaggerAppComponent;
import cn.evnovex.youshengxiaoshuodaquan.module.AppModule;

import javax.inject.Inject;

/**
 * Inflates getLayoutId(); once the view exists it injects (setupActivityComponent), attaches the
 * presenter, then runs initViews, bindEvent and loadData in that order. The presenter is detached
 * with the view.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IRootView, ILoadingAction {

    @Inject
    protected P mPresenter;
    protected View mContentView;
    protected Context mContext;

    protected abstract int getLayoutId();

    protected abstract void setupActivityComponent(AppComponent appComponent);

    protected abstract P getPresenter();

    protected abstract void initViews();

    protected abstract void bindEvent();

    protected abstract void loadData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept from onAttach so that onViewCreated can reach the application context and
        // getLoadingContext can return it.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(getLayoutId(), container, false);
        return mContentView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new component is built every time a view is created. Injection must come before
        // attachView, since mPresenter stays null until the subclass injects it.
        setupActivityComponent(DaggerAppComponent.builder()
                .appModule(new AppModule(mContext.getApplicationContext()))
                .build());
        // A subclass that does not inject leaves mPresenter null, and its hooks then run with no
        // presenter attached.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initViews();
        bindEvent();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public boolean showLoading() {
        return false;
    }

    @Override
    public Context getLoadingContext() {
        return mContext;
    }
}
