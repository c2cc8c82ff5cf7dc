/*
 * Builds BookDetailPresenter instances for Dagger. Each get() asks the two providers for a Context
 * and a BookApi, calls the @Inject constructor with them, then runs the members injector on the
 * new object and returns it. create() is the static entry point that captures the injector and
 * providers; nothing is cached, so every get() yields a new presenter.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity.presenter;

import android.content.Context;

import cn.evnovex.youshengxiaoshuodaquan.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BookDetailPresenter_Factory implements Factory<BookDetailPresenter> {
    private final MembersInjector<BookDetailPresenter>
            bookDetailPresenterMembersInjector;

    private final Provider<Context> mContextProvider;

    private final Provider<BookApi> bookApiProvider;

    public BookDetailPresenter_Factory(
            MembersInjector<BookDetailPresenter> bookDetailPresenterMembersInjector,
            Provider<Context> mContextProvider,
            Provider<BookApi> bookApiProvider) {
        this.bookDetailPresenterMembersInjector = bookDetailPresenterMembersInjector;
        this.mContextProvider = mContextProvider;
        this.bookApiProvider = bookApiProvider;
    }

    @Override
    public BookDetailPresenter get() {
        // Constructor injection happens first and member injection second; injectMembers returns
        // the same instance.
        return MembersInjectors.injectMembers(
                bookDetailPresenterMembersInjector,
                new BookDetailPresenter(mContextProvider.get(), bookApiProvider.get()));
    }

    public static Factory<BookDetailPresenter> create(
            MembersInjector<BookDetailPresenter> bookDetailPresenterMembersInjector,
            Provider<Context> mContextProvider,
            Provider<BookApi> bookApiProvider) {
        return new BookDetailPresenter_Factory(
                bookDetailPresenterMembersInjector, mContextProvider, bookApiProvider);
    }
}
