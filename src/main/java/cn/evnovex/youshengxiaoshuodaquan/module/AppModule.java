/*
 * Dagger module that hands out the Context given to its constructor; every provideContext call
 * returns that same object.
 */
package cn.evnovex.youshengxiaoshuodaquan.module;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the application Context.
 */
@Module
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context provideContext() {
        return context;
    }
}
