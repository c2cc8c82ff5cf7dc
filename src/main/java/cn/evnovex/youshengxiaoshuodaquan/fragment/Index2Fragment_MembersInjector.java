/*
 * Injects an Index2Fragment by passing its stored presenter provider to
 * BaseFragment_MembersInjector.injectMPresenter, which fills the fragment's presenter field. The
 * create factory and the constructor only keep the provider, so a new presenter is drawn from it
 * on each injectMembers call.
 */
package cn.evnovex.youshengxiaoshuodaquan.fragment;

import cn.evnovex.youshengxiaoshuodaquan.base.BaseFragment_MembersInjector;
import cn.evnovex.youshengxiaoshuodaquan.fragment.presenter.ClassifyListPresenter;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class Index2Fragment_MembersInjector implements MembersInjector<Index2Fragment> {
  private final Provider<ClassifyListPresenter> mPresenterProvider;

  public Index2Fragment_MembersInjector(Provider<ClassifyListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Index2Fragment> create(
      Provider<ClassifyListPresenter> mPresenterProvider) {
    return new Index2Fragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Index2Fragment instance) {
    // A null fragment fails fast with a NullPointerException that carries this message, rather
    // than failing inside the base injector.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
