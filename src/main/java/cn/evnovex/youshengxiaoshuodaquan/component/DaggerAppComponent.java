/*
 * Hand-written component that serves a Context from AppModule and a BookApi from BookApiModule.
 * Each value is fetched from its module on every call and checked for null. The Builder requires
 * an AppModule and creates a BookApiModule itself when none is given.
 */
package cn.evnovex.youshengxiaoshuodaquan.component;

import android.content.Context;

import cn.evnovex.youshengxiaoshuodaquan.api.BookApi;
import cn.evnovex.youshengxiaoshuodaquan.module.AppModule;
import cn.evnovex.youshengxiaoshuodaquan.module.BookApiModule;

import dagger.internal.Preconditions;

/**
 * AppComponent from its two modules, written in the form Dagger generates (no annotation processor
 * runs in this build). BaseFragment builds one.
 */
public final class DaggerAppComponent implements AppComponent {
  private final AppModule appModule;

  private final BookApiModule bookApiModule;

  private DaggerAppComponent(Builder builder) {
    this.appModule = builder.appModule;
    this.bookApiModule = builder.bookApiModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Context getContext() {
    // A null from the module throws a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        appModule.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BookApi getBookApi() {
    return Preconditions.checkNotNull(
        bookApiModule.provideBookApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class Builder {
    private AppModule appModule;

    private BookApiModule bookApiModule;

    private Builder() {}

    public AppComponent build() {
      // Building without appModule(...) fails here, at build time, rather than at first use.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // BookApiModule has a no-arg constructor, so it can be omitted. This sets the builder's
      // field, so a second build reuses the same module.
      if (bookApiModule == null) {
        this.bookApiModule = new BookApiModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder bookApiModule(BookApiModule bookApiModule) {
      this.bookApiModule = Preconditions.checkNotNull(bookApiModule);
      return this;
    }
  }
}
