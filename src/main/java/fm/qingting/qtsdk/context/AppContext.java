package fm.qingting.qtsdk.context;

import android.content.Context;

public class AppContext {

    /**
     * volatile makes a context set on one thread visible to others. It stays null until
     * setContext.
     */
    private volatile static Context context = null;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c;
    }
}
