/*
 * Injects the presenter into a RankFragment for Dagger. The provider given to the constructor or
 * to create is stored, and injectMembers hands it to BaseFragment_MembersInjector.injectMPresenter
 * for the instance. A null instance is rejected with a NullPointerException before any injection
 * happens.
 */
package cn.evnovex.youshengxiaoshuodaquan.fragment;

import cn.evnovex.youshengxiaoshuodaquan.base.BaseFragment_MembersInjector;
import cn.evnovex.youshengxiaoshuodaquan.fragment.presenter.BookListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RankFragment_MembersInjector implements MembersInjector<RankFragment> {
  private final Provider<BookListPresenter> mPresenterProvider;

  public RankFragment_MembersInjector(Provider<BookListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  // Static factory that does the same as calling the constructor.
  public static MembersInjector<RankFragment> create(
      Provider<BookListPresenter> mPresenterProvider) {
    return new RankFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RankFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
