/*
 * Supplies BookPalyPresenter instances to Dagger. get() pulls a Context and a BookApi from the
 * providers, constructs the presenter with them, and then passes it through the members injector
 * before returning it. create() only stores the three dependencies in a new factory; no instance
 * is kept, so each get() builds a fresh presenter with whatever the providers return at that
 * moment.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity.presenter;

import android.content.Context;

import cn.evnovex.youshengxiaoshuodaquan.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BookPalyPresenter_Factory implements Factory<BookPalyPresenter> {
    private final MembersInjector<BookPalyPresenter> bookPalyPresenterMembersInjector;
    private final Provider<Context> mContextProvider;
    private final Provider<BookApi> bookApiProvider;

    public BookPalyPresenter_Factory(MembersInjector<BookPalyPresenter> bookPalyPresenterMembersInjector,
                                     Provider<Context> mContextProvider,
                                     Provider<BookApi> bookApiProvider) {
        this.bookPalyPresenterMembersInjector = bookPalyPresenterMembersInjector;
        this.mContextProvider = mContextProvider;
        this.bookApiProvider = bookApiProvider;
    }

    @Override
    public BookPalyPresenter get() {
        // injectMembers applies field and method injection to the object just built and returns
        // that same object.
        return MembersInjectors.injectMembers(
                bookPalyPresenterMembersInjector,
                new BookPalyPresenter(mContextProvider.get(), bookApiProvider.get()));
    }

    public static Factory<BookPalyPresenter> create(
            MembersInjector<BookPalyPresenter> bookPalyPresenterMembersInjector,
            Provider<Context> mContextProvider,
            Provider<BookApi> bookApiProvider) {
        return new BookPalyPresenter_Factory(
                bookPalyPresenterMembersInjector, mContextProvider, bookApiProvider);
    }
}
