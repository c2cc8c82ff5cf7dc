// Stands in for Pangle's TTAdNative (com.bytedance.sdk.openadsdk, not served here). Each load answers
// on the main looper: onError(20001, "no fill") unless TTAdSdk.setFill(true), else one ad whose view is
// a plain placeholder.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    public static final int NO_FILL = 20001;
    static final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** The placeholder an ad with a fill shows. */
    static View placeholder(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinimumHeight(100);
        return view;
    }

    /**
     * timeOut is ignored and onTimeout never fires here; the SDK calls onTimeout when loading runs
     * past timeOut.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeOut) {
        handler.post(() -> {
            if (TTAdSdk.fill) listener.onSplashAdLoad(new TTSplashAd(placeholder(context)));
            else listener.onError(NO_FILL, "no fill");
        });
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        handler.post(() -> {
            if (TTAdSdk.fill) listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(placeholder(context), adSlot)));
            else listener.onError(NO_FILL, "no fill");
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        handler.post(() -> {
            if (TTAdSdk.fill) {
                TTRewardVideoAd ad = new TTRewardVideoAd(adSlot);
                listener.onRewardVideoAdLoad(ad);
                // onRewardVideoCached follows the load at once here; the SDK calls it once the
                // video has been downloaded.
                listener.onRewardVideoCached();
            } else {
                listener.onError(NO_FILL, "no fill");
            }
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
