/*
 * Dagger members injector for IndexRankListFragment: it keeps a BookListPresenter provider and, in
 * injectMembers, passes the fragment and that provider to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package cn.evnovex.youshengxiaoshuodaquan.fragment;

import cn.evnovex.youshengxiaoshuodaquan.base.BaseFragment_MembersInjector;
import cn.evnovex.youshengxiaoshuodaquan.fragment.presenter.BookListPresenter;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class IndexRankListFragment_MembersInjector
    implements MembersInjector<IndexRankListFragment> {
  private final Provider<BookListPresenter> mPresenterProvider;

  public IndexRankListFragment_MembersInjector(Provider<BookListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<IndexRankListFragment> create(
      Provider<BookListPresenter> mPresenterProvider) {
    return new IndexRankListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(IndexRankListFragment instance) {
    // A null fragment fails at once with a NullPointerException carrying this message, before the
    // provider is used.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
