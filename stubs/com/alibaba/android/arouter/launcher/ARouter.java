// Small working replacement for ARouter's launcher (com.alibaba:arouter-api). The served arouter-api
// finds its generated route tables by scanning the APK's dex files, which do not exist under
// Robolectric. This one resolves a path to the activity declared in the app's manifest whose class
// carries @Route(path = ...), and starts it with the extras given.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

public final class ARouter {
    private static final ARouter instance = new ARouter();
    private static Context context;

    private ARouter() {
    }

    public static void init(Application application) {
        context = application;
    }

    /**
     * This stub does nothing here, whereas ARouter's openLog turns on its logging.
     */
    public static void openLog() {
    }

    /**
     * This stub does nothing here, whereas ARouter's openDebug turns on its debug mode.
     */
    public static void openDebug() {
    }

    public static ARouter getInstance() {
        if (context == null) throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Starts the activity routed at the postcard's path; with no route it logs and does nothing. */
    public Object navigation(Context context, Postcard postcard) {
        Context current = context == null ? ARouter.context : context;
        Class<?> target = findActivity(postcard.getPath());
        if (target == null) {
            Log.w("ARouter", "There is no route match the path [" + postcard.getPath() + "]");
            return null;
        }
        Intent intent = new Intent(current, target).putExtras(postcard.getExtras());
        if (postcard.getFlags() != 0) intent.setFlags(postcard.getFlags());
        if (!(current instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        current.startActivity(intent);
        return null;
    }

    /** The manifest activity whose class has @Route(path = path), or null. */
    private static Class<?> findActivity(String path) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities == null) return null;
            for (ActivityInfo info : activities) {
                try {
                    Class<?> clazz = Class.forName(info.name, false, context.getClassLoader());
                    Route route = clazz.getAnnotation(Route.class);
                    if (route != null && route.path().equals(path)) return clazz;
                } catch (ClassNotFoundException e) {
                    Log.w("ARouter", "Activity in the manifest is missing: " + info.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("ARouter", e);
        }
        return null;
    }
}
