/*
 * Dagger module whose unscoped provideBookApi returns a new anonymous BookApi on each call.
 */
package cn.evnovex.youshengxiaoshuodaquan.module;

import cn.evnovex.youshengxiaoshuodaquan.api.BookApi;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the BookApi.
 */
@Module
public class BookApiModule {

    @Provides
    public BookApi provideBookApi() {
        return new BookApi() {
        };
    }
}
