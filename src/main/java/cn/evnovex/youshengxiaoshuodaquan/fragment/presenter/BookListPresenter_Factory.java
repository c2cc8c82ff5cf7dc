/*
 * Supplies BookListPresenter instances to Dagger. The constructor, or create, stores a members
 * injector and two providers. Each get pulls a Context and a BookApi from the providers and passes
 * them to the presenter's constructor. It then hands the new object to the injector for member
 * injection before returning it.
 */
package cn.evnovex.youshengxiaoshuodaquan.fragment.presenter;

import android.content.Context;

import cn.evnovex.youshengxiaoshuodaquan.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Each get() builds a new BookListPresenter from the current provider values, then runs the members
 * injector on it (the form Dagger generates).
 */
public final class BookListPresenter_Factory implements Factory<BookListPresenter> {
    /**
     * Fills the presenter's injectable members after construction; get runs it last, so the
     * constructor arguments are already in place.
     */
    private final MembersInjector<BookListPresenter> bookListPresenterMembersInjector;

    private final Provider<Context> contextProvider;

    private final Provider<BookApi> apiProvider;

    public BookListPresenter_Factory(
            MembersInjector<BookListPresenter> bookListPresenterMembersInjector,
            Provider<Context> contextProvider,
            Provider<BookApi> apiProvider) {
        this.bookListPresenterMembersInjector = bookListPresenterMembersInjector;
        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public BookListPresenter get() {
        // Both providers are asked again on every call, and whatever they return goes straight
        // into the constructor.
        return MembersInjectors.injectMembers(
                bookListPresenterMembersInjector,
                new BookListPresenter(contextProvider.get(), apiProvider.get()));
    }

    public static Factory<BookListPresenter> create(
            MembersInjector<BookListPresenter> bookListPresenterMembersInjector,
            Provider<Context> contextProvider,
            Provider<BookApi> apiProvider) {
        return new BookListPresenter_Factory(bookListPresenterMembersInjector, contextProvider, apiProvider);
    }
}
