/*
 * Implements BookComponent by wiring Dagger providers and members injectors once, in initialize,
 * and then passing each inject call to the matching injector. Context and BookApi come from the
 * supplied AppComponent through two small adapter providers. Four presenter providers are built on
 * those two, and each fragment or activity injector pulls its presenter from one of them.
 * Instances can only be obtained through Builder.
 */
package cn.evnovex.youshengxiaoshuodaquan.component;

import android.content.Context;

import cn.evnovex.youshengxiaoshuodaquan.activity.BookDetailActivity;
import cn.evnovex.youshengxiaoshuodaquan.activity.BookDetailActivity_MembersInjector;
import cn.evnovex.youshengxiaoshuodaquan.activity.SearchResultActivtity;
import cn.evnovex.youshengxiaoshuodaquan.activity.SearchResultActivtity_MembersInjector;
import cn.evnovex.youshengxiaoshuodaquan.activity.presenter.BookDetailPresenter;
import cn.evnovex.youshengxiaoshuodaquan.activity.presenter.BookDetailPresenter_Factory;
import cn.evnovex.youshengxiaoshuodaquan.activity.presenter.SearchPresenter;
import cn.evnovex.youshengxiaoshuodaquan.activity.presenter.SearchPresenter_Factory;
import cn.evnovex.youshengxiaoshuodaquan.api.BookApi;
import cn.evnovex.youshengxiaoshuodaquan.fragment.BookListFragment;
import cn.evnovex.youshengxiaoshuodaquan.fragment.BookListFragment_MembersInjector;
import cn.evnovex.youshengxiaoshuodaquan.fragment.Index2Fragment;
import cn.evnovex.youshengxiaoshuodaquan.fragment.Index2Fragment_MembersInjector;
import cn.evnovex.youshengxiaoshuodaquan.fragment.IndexRankListFragment;
import cn.evnovex.youshengxiaoshuodaquan.fragment.IndexRankListFragment_MembersInjector;
import cn.evnovex.youshengxiaoshuodaquan.fragment.IndexTuiJianFragment;
import cn.evnovex.youshengxiaoshuodaquan.fragment.IndexTuiJianFragment_MembersInjector;
import cn.evnovex.youshengxiaoshuodaquan.fragment.RankFragment;
import cn.evnovex.youshengxiaoshuodaquan.fragment.RankFragment_MembersInjector;
import cn.evnovex.youshengxiaoshuodaquan.fragment.presenter.BookListPresenter;
import cn.evnovex.youshengxiaoshuodaquan.fragment.presenter.BookListPresenter_Factory;
import cn.evnovex.youshengxiaoshuodaquan.fragment.presenter.ClassifyListPresenter;
import cn.evnovex.youshengxiaoshuodaquan.fragment.presenter.ClassifyListPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBookComponent implements BookComponent {
  /**
   * Adapts AppComponent.getContext(); it is passed to all four presenter factories.
   */
  private Provider<Context> getContextProvider;

  private Provider<BookApi> getBookApiProvider;

  /**
   * Shared by the injectors for BookListFragment, IndexRankListFragment, IndexTuiJianFragment and
   * RankFragment, so those four screens take their presenter from the same provider.
   */
  private Provider<BookListPresenter> bookListPresenterProvider;

  private MembersInjector<BookListFragment> bookListFragmentMembersInjector;

  private MembersInjector<IndexRankListFragment> indexRankListFragmentMembersInjector;

  private MembersInjector<IndexTuiJianFragment> indexTuiJianFragmentMembersInjector;

  private Provider<ClassifyListPresenter> classifyListPresenterProvider;

  private MembersInjector<Index2Fragment> index2FragmentMembersInjector;

  private Provider<BookDetailPresenter> bookDetailPresenterProvider;

  private MembersInjector<BookDetailActivity> bookDetailActivityMembersInjector;

  private MembersInjector<RankFragment> rankFragmentMembersInjector;

  private Provider<SearchPresenter> searchPresenterProvider;

  private MembersInjector<SearchResultActivtity> searchResultActivtityMembersInjector;

  /**
   * Private so that Builder's null check on appComponent always runs before any wiring.
   */
  private DaggerBookComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each factory and injector keeps the provider references
   * passed to it at creation. getContextProvider and getBookApiProvider must be set before the
   * presenter factories, and each presenter provider before its injectors; reordering would pass
   * null references onward. Nothing here calls AppComponent yet, since its methods run only when a
   * provider's get is invoked during injection.
   */
  private void initialize(final Builder builder) {

    this.getContextProvider = new GetContextProvider(builder.appComponent);

    this.getBookApiProvider = new GetBookApiProvider(builder.appComponent);

    // The noOp members injector means the presenter receives no field injection after
    // construction, only the Context and BookApi providers given to its factory. No scoping
    // wrapper is added here.
    this.bookListPresenterProvider =
        BookListPresenter_Factory.create(
            MembersInjectors.<BookListPresenter>noOp(),
            getContextProvider,
            getBookApiProvider);

    this.bookListFragmentMembersInjector =
        BookListFragment_MembersInjector.create(bookListPresenterProvider);

    this.indexRankListFragmentMembersInjector =
        IndexRankListFragment_MembersInjector.create(bookListPresenterProvider);

    this.indexTuiJianFragmentMembersInjector =
        IndexTuiJianFragment_MembersInjector.create(bookListPresenterProvider);

    this.classifyListPresenterProvider =
        ClassifyListPresenter_Factory.create(
            MembersInjectors.<ClassifyListPresenter>noOp(),
            getContextProvider,
            getBookApiProvider);

    this.index2FragmentMembersInjector =
        Index2Fragment_MembersInjector.create(classifyListPresenterProvider);

    this.bookDetailPresenterProvider =
        BookDetailPresenter_Factory.create(
            MembersInjectors.<BookDetailPresenter>noOp(),
            getContextProvider,
            getBookApiProvider);

    this.bookDetailActivityMembersInjector =
        BookDetailActivity_MembersInjector.create(bookDetailPresenterProvider);

    // RankFragment reuses bookListPresenterProvider rather than having a presenter provider of its
    // own.
    this.rankFragmentMembersInjector = RankFragment_MembersInjector.create(bookListPresenterProvider);

    this.searchPresenterProvider =
        SearchPresenter_Factory.create(
            MembersInjectors.<SearchPresenter>noOp(),
            getContextProvider,
            getBookApiProvider);

    this.searchResultActivtityMembersInjector =
        SearchResultActivtity_MembersInjector.create(searchPresenterProvider);
  }

  /**
   * Each inject method fills the fields through its injector and returns the same object, so a
   * caller can use the result of component.inject(x) directly.
   */
  @Override
  public BookListFragment inject(BookListFragment fragment) {
    bookListFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public IndexRankListFragment inject(IndexRankListFragment fragment) {
    indexRankListFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public IndexTuiJianFragment inject(IndexTuiJianFragment fragment) {
    indexTuiJianFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public Index2Fragment inject(Index2Fragment fragment) {
    index2FragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public BookDetailActivity inject(BookDetailActivity activity) {
    bookDetailActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public RankFragment inject(RankFragment fragment) {
    rankFragmentMembersInjector.injectMembers(fragment);
    return fragment;
  }

  @Override
  public SearchResultActivtity inject(SearchResultActivtity activtity) {
    searchResultActivtityMembersInjector.injectMembers(activtity);
    return activtity;
  }

  /**
   * Collects the one required dependency. build can be called more than once, and each call
   * creates a separate component with its own providers. A second appComponent call replaces the
   * first.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public BookComponent build() {
      // A missing dependency is reported here, at build time, as IllegalStateException rather than
      // later during injection.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBookComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null at once, since checkNotNull throws NullPointerException. Because of this,
      // build's check only catches a setter that was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Bridges AppComponent.getContext() to Provider. It asks the AppComponent again on every get
   * instead of caching the result.
   */
  private static class GetContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    GetContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      // A null from AppComponent turns into a NullPointerException with this message, raised
      // during injection.
      return Preconditions.checkNotNull(
          appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same bridge for BookApi; a null from getBookApi fails the same way on every get.
   */
  private static class GetBookApiProvider implements Provider<BookApi> {
    private final AppComponent appComponent;

    GetBookApiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BookApi get() {
      return Preconditions.checkNotNull(
          appComponent.getBookApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
