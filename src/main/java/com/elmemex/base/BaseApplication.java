package com.elmemex.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elmemex.base.bean.City;
import com.elmemex.base.bean.SubscribleBean;
import com.elmemex.base.retrofitnet.HttpUtils;
import com.elmemex.base.util.PackageUtils;
import com.elvitor.module.radio.api.QTUrl;
import com.ixravo.greendao.db.gen.DaoMaster;
import com.ixravo.greendao.db.gen.DaoSession;

import fm.qingting.qtsdk.QTSDK;

/**
 * The manifest's Application. Its state is static because Java and Kotlin read it from everywhere
 * (BaseApplication.application and BaseApplication.getApplication() both).
 */
public class BaseApplication extends Application {
    /** JVM system property naming the open audio API's server; QTUrl.HOST when unset. */
    public static final String QT_HOST = "qt.api.host";

    public static BaseApplication application;
    public static Handler handler;
    /** Cached QingTing open-API access token. */
    public static String token;
    public static String channel;
    public static City locateCity;
    public static SubscribleBean subscribleBean;
    public static boolean isFromStart = true;
    public static String leftVideoTimeStr = "";
    public static boolean isPlayMvpActivityRunning;
    public static boolean isBookPlayActivityRunning;
    public static String lastRunPlayActivity = "";

    private DaoSession daoSession;

    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because everything after this line and every screen read the static fields.
        application = this;
        // Bound to the main looper, so toast can post to it from any thread.
        handler = new Handler(Looper.getMainLooper());
        // Null when the manifest lacks this meta-data entry.
        channel = PackageUtils.getAppMetaData(this, "UMENG_CHANNEL");
        // The server address is read once here; HttpUtils and the SDK both use it.
        HttpUtils.baseUrl = System.getProperty(QT_HOST, QTUrl.HOST);
        // The SDK and HttpUtils get the same address; both are set before QTSDK.init runs.
        QTSDK.setHost(HttpUtils.baseUrl);
        // The authorize page sends its code back to this address, which the SDK's page intercepts.
        QTSDK.setAuthRedirectUrl(HttpUtils.baseUrl + "/auth/redirect");
        QTSDK.init(this, QTUrl.CLIENT_ID);
        // Screens copy this session in their field initialisers, so it must exist before any
        // activity or fragment is created.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "radio.db").getWritableDb()).newSession();
        ARouter.init(this);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
