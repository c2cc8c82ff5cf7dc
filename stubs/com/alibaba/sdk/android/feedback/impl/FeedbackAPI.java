// Stands in for Alibaba's feedback SDK (com.alibaba.sdk.android.feedback, not served here). There is
// no feedback screen: openFeedbackActivity only counts the call. `activity` is the app's current
// activity, tracked from init on, as the SDK keeps it.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.json.JSONObject;

public class FeedbackAPI {
    public static Activity activity;
    public static JSONObject appExtInfo;
    public static int openCount;

    public static void init(Application application, String appKey, String appSecret) {
        // appKey and appSecret are ignored in this stub, whereas the SDK registers the app with
        // them.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle savedInstanceState) { activity = a; }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { activity = a; }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity a) { if (activity == a) activity = null; }
        });
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static void openFeedbackActivity() {
        openCount++;
    }
}
