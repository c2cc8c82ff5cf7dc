/*
 * Builds ClassifyListPresenter objects for Dagger. create stores the members injector together
 * with the Context and BookApi providers. get constructs a presenter from fresh provider values
 * and runs injection on it, so each call returns a new object rather than a shared one.
 */
package cn.evnovex.youshengxiaoshuodaquan.fragment.presenter;

import android.content.Context;

import cn.evnovex.youshengxiaoshuodaquan.api.BookApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Each get() builds a new ClassifyListPresenter from the current provider values, then runs the members
 * injector on it (the form Dagger generates).
 */
public final class ClassifyListPresenter_Factory implements Factory<ClassifyListPresenter> {
    /**
     * Runs after the constructor, so any fields it injects are set on an already-built presenter.
     */
    private final MembersInjector<ClassifyListPresenter> classifyListPresenterMembersInjector;

    /**
     * Read inside get, not here, so the Context is taken each time a presenter is built.
     */
    private final Provider<Context> contextProvider;

    private final Provider<BookApi> apiProvider;

    public ClassifyListPresenter_Factory(
            MembersInjector<ClassifyListPresenter> classifyListPresenterMembersInjector,
            Provider<Context> contextProvider,
            Provider<BookApi> apiProvider) {
        this.classifyListPresenterMembersInjector = classifyListPresenterMembersInjector;
        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public ClassifyListPresenter get() {
        // Construction comes first and member injection second; the injected object is the one
        // returned.
        return MembersInjectors.injectMembers(
                classifyListPresenterMembersInjector,
                new ClassifyListPresenter(contextProvider.get(), apiProvider.get()));
    }

    public static Factory<ClassifyListPresenter> create(
            MembersInjector<ClassifyListPresenter> classifyListPresenterMembersInjector,
            Provider<Context> contextProvider,
            Provider<BookApi> apiProvider) {
        return new ClassifyListPresenter_Factory(classifyListPresenterMembersInjector, contextProvider, apiProvider);
    }
}
