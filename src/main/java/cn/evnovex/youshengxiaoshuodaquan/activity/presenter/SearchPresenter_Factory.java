/*
 * Creates SearchPresenter objects for Dagger's object graph. On every get() it reads a Context and
 * a BookApi from its providers, invokes the @Inject constructor, and runs the members injector
 * over the result before returning it. The static create() method builds the factory from those
 * three dependencies; since nothing is cached, repeated get() calls return distinct presenters.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity.presenter;

import android.content.Context;

import cn.evnovex.youshengxiaoshuodaquan.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
    private final MembersInjector<SearchPresenter> searchPresenterMembersInjector;
    private final Provider<Context> mContextProvider;
    private final Provider<BookApi> bookApiProvider;

    public SearchPresenter_Factory(MembersInjector<SearchPresenter> searchPresenterMembersInjector,
                                   Provider<Context> mContextProvider,
                                   Provider<BookApi> bookApiProvider) {
        this.searchPresenterMembersInjector = searchPresenterMembersInjector;
        this.mContextProvider = mContextProvider;
        this.bookApiProvider = bookApiProvider;
    }

    @Override
    public SearchPresenter get() {
        // The order matters: members can only be injected into an instance the constructor has
        // already produced.
        return MembersInjectors.injectMembers(
                searchPresenterMembersInjector,
                new SearchPresenter(mContextProvider.get(), bookApiProvider.get()));
    }

    public static Factory<SearchPresenter> create(
            MembersInjector<SearchPresenter> searchPresenterMembersInjector,
            Provider<Context> mContextProvider,
            Provider<BookApi> bookApiProvider) {
        return new SearchPresenter_Factory(
                searchPresenterMembersInjector, mContextProvider, bookApiProvider);
    }
}
