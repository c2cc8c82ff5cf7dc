package cn.evnovex.youshengxiaoshuodaquan.base;

import cn.evnovex.youshengxiaoshuodaquan.base.presenter.BasePresenter;

import javax.inject.Provider;

/**
 * Sets BaseFragment's injected presenter, in the form Dagger generates; the subclasses' injectors
 * call injectMPresenter.
 */
public final class BaseFragment_MembersInjector {

  private BaseFragment_MembersInjector() {}

  public static <P extends BasePresenter> void injectMPresenter(
      BaseFragment<P> instance, Provider<P> mPresenterProvider) {
    // Calls the provider once per injection. Whether that yields a new presenter depends on the
    // provider.
    instance.mPresenter = mPresenterProvider.get();
  }
}
