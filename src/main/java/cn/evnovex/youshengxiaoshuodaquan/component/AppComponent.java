/*
 * Dagger component built from AppModule and BookApiModule that exposes a Context and a BookApi to
 * the components depending on it.
 */
package cn.evnovex.youshengxiaoshuodaquan.component;

import android.content.Context;

import cn.evnovex.youshengxiaoshuodaquan.api.BookApi;
import cn.evnovex.youshengxiaoshuodaquan.module.AppModule;
import cn.evnovex.youshengxiaoshuodaquan.module.BookApiModule;

import dagger.Component;

@Component(modules = {AppModule.class, BookApiModule.class})
public interface AppComponent {

    Context getContext();
    BookApi getBookApi();
}
