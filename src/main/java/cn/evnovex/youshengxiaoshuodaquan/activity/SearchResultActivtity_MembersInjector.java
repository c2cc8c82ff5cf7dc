/*
 * Fills the search screen's @Inject presenter field from a Provider. create wraps the provider,
 * and injectMembers rejects null and then delegates to the static injectMPresenter, which can also
 * be called directly. Each injection asks the provider again, so whether the same presenter comes
 * back depends on the provider.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity;

import cn.evnovex.youshengxiaoshuodaquan.activity.presenter.SearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SearchResultActivtity's injected field mPresenter (the form Dagger generates).
 */
public final class SearchResultActivtity_MembersInjector implements MembersInjector<SearchResultActivtity> {
  private final Provider<SearchPresenter> mPresenterProvider;

  public SearchResultActivtity_MembersInjector(Provider<SearchPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SearchResultActivtity> create(Provider<SearchPresenter> mPresenterProvider) {
    return new SearchResultActivtity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SearchResultActivtity instance) {
    // Null is rejected with a NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectMPresenter(instance, mPresenterProvider);
  }

  public static void injectMPresenter(SearchResultActivtity instance, Provider<SearchPresenter> mPresenterProvider) {
    // Writes the package-private field directly, which only works from the activity's own package.
    instance.mPresenter = mPresenterProvider.get();
  }
}
