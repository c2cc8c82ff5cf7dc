/*
 * Fills the activity's @Inject presenter field from a Provider. create wraps the provider, and
 * injectMembers rejects null and then delegates to the static injectMPresenter, which can also be
 * called directly. Each injection asks the provider again, so whether the same presenter comes
 * back depends on the provider.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity;

import cn.evnovex.youshengxiaoshuodaquan.activity.presenter.BookDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets BookDetailActivity's injected field mPresenter (the form Dagger generates).
 */
public final class BookDetailActivity_MembersInjector implements MembersInjector<BookDetailActivity> {
  private final Provider<BookDetailPresenter> mPresenterProvider;

  public BookDetailActivity_MembersInjector(Provider<BookDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BookDetailActivity> create(Provider<BookDetailPresenter> mPresenterProvider) {
    return new BookDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BookDetailActivity instance) {
    // Null is rejected with a NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectMPresenter(instance, mPresenterProvider);
  }

  public static void injectMPresenter(BookDetailActivity instance, Provider<BookDetailPresenter> mPresenterProvider) {
    // Writes the package-private field directly, which only works from the activity's own package.
    instance.mPresenter = mPresenterProvider.get();
  }
}
