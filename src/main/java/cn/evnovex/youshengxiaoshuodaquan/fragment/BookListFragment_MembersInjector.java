/*
 * Injector that takes a BookListPresenter from its provider and stores it in the fragment's
 * inherited mPresenter field; there are no other fields to fill.
 */
package cn.evnovex.youshengxiaoshuodaquan.fragment;

import cn.evnovex.youshengxiaoshuodaquan.base.BaseFragment_MembersInjector;
import cn.evnovex.youshengxiaoshuodaquan.fragment.presenter.BookListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter on BookListFragment (a BaseFragment<BookListPresenter>) through the base
 * fragment's injector.
 */
public final class BookListFragment_MembersInjector implements MembersInjector<BookListFragment> {
  private final Provider<BookListPresenter> mPresenterProvider;

  public BookListFragment_MembersInjector(Provider<BookListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BookListFragment> create(
      Provider<BookListPresenter> mPresenterProvider) {
    return new BookListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BookListFragment instance) {
    // Rejects a null fragment up front with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether injections share one presenter depends on that
    // provider.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
